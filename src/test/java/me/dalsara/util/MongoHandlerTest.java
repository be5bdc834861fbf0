package me.dalsara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import com.fenleren.mongo.MongoDBConn;
import com.mongodb.client.MongoDatabase;

import de.bwaldvogel.mongo.MongoServer;
import stubs.MongoStandIn;

/**
 * MongoHandler through the connection MongoDBConn makes (case 1, db.prod.example), answered by the
 * stand-in on this machine.
 */
public class MongoHandlerTest {

	private static MongoServer server;

	@BeforeClass
	public static void startStandIn() {
		server = new MongoServer(new MongoStandIn().addUser("ebmgkz", "produser", "PROD_PASSWORD_PLACEHOLDER"));
		server.bind("127.0.0.1", 27017);
	}

	@AfterClass
	public static void stopStandIn() {
		server.shutdownNow();
	}

	/**
	 * Pairs alternating keys and values: an odd count throws ArrayIndexOutOfBoundsException, and a
	 * key that is not a String throws ClassCastException.
	 */
	private static Map<String, Object> record(Object... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put((String) keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	@Test
	public void connectsOnceWithProductionSettings() {
		MongoDatabase database = MongoDBConn.mongoDatabaseInstance();
		assertEquals("ebmgkz", database.getName());
		// A second call, even with another case number, is expected to hand back the very same
		// database, so the first connection is reused.
		assertSame(database, MongoDBConn.mongoDatabaseInstance(2));
	}

	@Test
	public void insertsStampCreatetime() {
		assertEquals(1, MongoHandler.insertMongoByMaps("inserts", record("name", "ann")));
		assertEquals(1, MongoHandler.insertMongo("inserts", "b", 5));
		List<Document> all = MongoHandler.findAllMongo("inserts");
		assertEquals(2, all.size());
		assertEquals("ann", all.get(0).get("name"));
		assertEquals("b", all.get(1).get("b"));
		// insertMongo is expected to store the key under its own name and the value under the
		// value's text, so b maps to b and 5 maps to 5.
		assertEquals(5, all.get(1).get("5"));
		for (Document document : all) {
			// Each insert is expected to add a createtime string in yyyy-MM-dd HH:mm:ss form.
			assertTrue(document.getString("createtime").matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
		}
	}

	@Test
	public void findsAllTheLastMatchAndAllMatches() {
		MongoHandler.insertMongoByMaps("finds", record("k", 1, "n", 1));
		MongoHandler.insertMongoByMaps("finds", record("k", 1, "n", 2));
		MongoHandler.insertMongoByMaps("finds", record("k", 2, "n", 3));
		assertEquals(3, MongoHandler.findAllMongo("finds").size());
		// Two documents match k=1, and the expected n of 2 means the last inserted match is
		// returned. No match gives an empty document, not null.
		assertEquals(2, MongoHandler.findOneMongo("finds", "k", 1).get("n"));
		assertTrue(MongoHandler.findOneMongo("finds", "k", 9).isEmpty());
		assertEquals(2, MongoHandler.select("finds", "k", 1).size());
	}

	@Test
	public void updatesByEqualAndLessThan() {
		MongoHandler.insertMongoByMaps("updates", record("k", 1, "v", "old"));
		MongoHandler.insertMongoByMaps("updates", record("k", 1, "v", "old"));
		MongoHandler.insertMongoByMaps("updates", record("k", 5, "v", "old"));
		assertEquals(2, MongoHandler.updateMongo("updates", "k", 1, "v", "new"));
		assertEquals(2, MongoHandler.select("updates", "v", "new").size());
		// k below 3 matches the two k=1 documents but not k=5, and the return is the count
		// updated.
		assertEquals(2, MongoHandler.updateLT("updates", "k", 3, "flag", "x"));
		assertEquals(2, MongoHandler.select("updates", "flag", "x").size());
		assertEquals("old", MongoHandler.findOneMongo("updates", "k", 5).get("v"));
	}

	@Test
	public void deletesOneAllByTwoKeysAndDrops() {
		for (int i = 0; i < 3; i++) {
			MongoHandler.insertMongoByMaps("deletes", record("k", 1));
		}
		MongoHandler.insertMongoByMaps("deletes", record("ip", "a", "hotel", 1));
		MongoHandler.insertMongoByMaps("deletes", record("ip", "a", "hotel", 2));
		// The last argument picks the mode: 1 deletes one match and 2 deletes all. Of three k=1
		// documents, one goes first and the remaining two next.
		assertEquals(1, MongoHandler.deleteMongo("deletes", "k", 1, 1));
		assertEquals(2, MongoHandler.deleteMongo("deletes", "k", 1, 2));
		// Returns a Long, unlike the int counts of the other deletes, and removes only the
		// document that matches both ip and hotel.
		assertEquals(Long.valueOf(1), MongoHandler.deleteByIPAndHotelId("deletes", "ip", "a", "hotel", 1));
		assertEquals(2, MongoHandler.findOneMongo("deletes", "ip", "a").get("hotel"));
		assertEquals(1, MongoHandler.drop("deletes"));
		assertTrue(MongoHandler.findAllMongo("deletes").isEmpty());
	}

	@Test
	public void savesSubscribeEvents() {
		// subscribe and unsubscribe events are expected to land in the follow and unfollow
		// collections. Any other event, here CLICK, gives -1 and stores nothing.
		assertEquals(1, MongoHandler.insertMongoByXML("dev", "o1", "1", "event", "subscribe", null, null, null, null, null));
		assertEquals(1, MongoHandler.insertMongoByXML("dev", "o2", "2", "event", "unsubscribe", null, null, null, null, null));
		assertEquals(-1, MongoHandler.insertMongoByXML("dev", "o3", "3", "event", "CLICK", null, null, null, null, null));
		assertEquals("subscribe", MongoHandler.findOneMongo("follow", "openid", "o1").get("event"));
		assertEquals("unsubscribe", MongoHandler.findOneMongo("unfollow", "openid", "o2").get("event"));
		assertTrue(MongoHandler.findOneMongo("follow", "openid", "o3").isEmpty());
	}
}
