/*
 * Thin static wrappers over the MongoDB Java driver: every method asks
 * MongoDBConn.mongoDatabaseInstance() for the database, looks up a collection by name and runs one
 * insert, find, update, delete or drop on it. The class holds no state, so calls are independent
 * and may come in any order. Every method except select catches all exceptions, prints the
 * exception class and message to standard error and returns a sentinel (0, -1 or null) in place of
 * the failure, so callers must test the return value. insertMongoByMaps, insertMongo and
 * updateMongo also write a createtime field.
 */
package me.dalsara.util;

import com.fenleren.mongo.MongoDBConn;
import com.mongodb.client.FindIterable;
import com.mongodb.client.MongoCollection;
import com.mongodb.client.MongoCursor;
import com.mongodb.client.MongoDatabase;
import com.mongodb.client.model.Filters;
import com.mongodb.client.result.DeleteResult;
import com.mongodb.client.result.UpdateResult;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.bson.Document;
import org.bson.conversions.Bson;

public class MongoHandler {

	/**
	 * 将条件字段小于给定值的记录的某个字段的值修改
	 * 
	 * @param tablename
	 *            集合名称
	 * @param oldKey
	 *            条件的key
	 * @param oldValue
	 *            条件的value
	 * @param newKey
	 *            修改的key
	 * @param newValue
	 *            修改的value
	 * @return 匹配的记录数
	 */
	public static long updateLT(String tablename, String oldKey,
			Object oldValue, String newKey, Object newValue) {
		try {
			MongoDatabase mongoDatabase = MongoDBConn
					.mongoDatabaseInstance();
			MongoCollection<Document> collection = mongoDatabase
					.getCollection(tablename);
			// $set adds newKey where it is missing and replaces it where present; the matched
			// count is returned, so documents that already held newValue are counted too.
			UpdateResult ur = collection.updateMany(Filters.lt(oldKey,
					oldValue), new Document("$set", new Document(newKey,
					newValue)));
			return ur.getMatchedCount();
		} catch (Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			// A failure returns 0, the same value as an update that matched nothing.
			return 0;
		}
	}

	/**
	 * Mongo通用输出方法(不带type)
	 * 
	 * @param tablename
	 *            表名
	 * @param maps
	 *            字段与值的map
	 * @return 1为成功，-1为失败
	 */
	public static int insertMongoByMaps(String tablename,
			Map<String, ?> maps) {
		try {
			MongoDatabase mongoDatabase = MongoDBConn
					.mongoDatabaseInstance();
			MongoCollection<Document> mongoCollection = mongoDatabase
					.getCollection(tablename);
			List<Document> documents = new ArrayList<Document>();
			Document d = new Document();
			// Entries are copied in the map's iteration order; because Document.append replaces an
			// existing key, a map entry named createtime is overwritten by the timestamp added
			// next.
			for (Map.Entry<String, ?> map : maps.entrySet()) {
				d.append(map.getKey(), map.getValue());
			}
			// The pattern pads every field to a fixed width, so these strings sort in time order
			// when compared as text; the time is taken in the JVM's default zone.
			d.append("createtime",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			documents.add(d);
			mongoCollection.insertMany(documents);
			return 1;
		} catch (Exception e) {
			e.printStackTrace();
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			return -1;
		}
	}

	/**
	 * Mongo插入一条记录
	 * 
	 * @param tablename
	 *            表名
	 * @param values
	 *            要插入的值，每个值以其字符串形式作为字段名
	 * @return 1为成功，-1为失败
	 */
	public static int insertMongo(String tablename, Object... values) {
		try {
			MongoDatabase mongoDatabase = MongoDBConn
					.mongoDatabaseInstance();
			MongoCollection<Document> mongoCollection = mongoDatabase
					.getCollection(tablename);
			List<Document> documents = new ArrayList<Document>();
			Document d = new Document();
			for (Object value : values) {
				// Each value is both the field name (through toString) and the field value, so
				// insertMongo(t, 5, "a") stores {"5": 5, "a": "a"}; two values with the same text
				// collapse into one field, and a null value throws, giving -1.
				d.append(value.toString(), value);
			}
			d.append("createtime",
					SimpleDateHandler.DateToStringByYMDHMS(new Date()));
			documents.add(d);
			mongoCollection.insertMany(documents);
			return 1;
		} catch (Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			return -1;
		}
	}

	/**
	 * 查询某个集合的全部记录
	 * 
	 * @param tablename
	 *            集合名称
	 * @return List
	 */
	public static List<Document> findAllMongo(String tablename) {
		try {
			MongoDatabase mongoDatabase = MongoDBConn
					.mongoDatabaseInstance();
			MongoCollection<Document> collection = mongoDatabase
					.getCollection(tablename);
			FindIterable<Document> findIterable = collection.find();
			MongoCursor<Document> mongoCursor = findIterable.iterator();
			List<Document> objects = new ArrayList<Document>();
			Document document = null;
			// All documents are loaded into memory; an empty collection yields an empty list while
			// any failure yields null, so the two cases can be told apart.
			while (mongoCursor.hasNext()) {
				document = mongoCursor.next();
				objects.add(document);
			}
			return objects;
		} catch (Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * 根据指定条件查找一条记录
	 * 
	 * @param tablename
	 *            集合名称
	 * @param key
	 *            条件字段名称
	 * @param value
	 *            条件字段的值
	 * @return Document 有多条时返回最后一条，没有结果时返回空Document，出错时返回null
	 */
	public static Document findOneMongo(String tablename,
			String key, Object value) {
		try {
			MongoDatabase mongoDatabase = MongoDBConn
					.mongoDatabaseInstance();
			MongoCollection<Document> collection = mongoDatabase
					.getCollection(tablename);
			// 获取数据库游标
			FindIterable<Document> findIterable = collection.find(Filters.eq(
					key, value));
			// 通过游标遍历检索出的文档集合
			Document found = new Document();
			// The loop keeps overwriting found, so afterwards it holds the last match in cursor
			// order, or still the fresh empty Document when nothing matched.
			for (Document document : findIterable) {
				found = document;
			}
			return found;
		} catch (Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			return null;
		}
	}

	/**
	 * 根据指定条件将其中的某个字段的值修改
	 * 
	 * @param tablename
	 *            collection名称
	 * @param oldKey
	 *            条件的key
	 * @param oldValue
	 *            条件的value
	 * @param newKey
	 *            修改的key
	 * @param newValue
	 *            修改的value
	 * @return 受影响的记录数
	 */
	public static long updateMongo(String tablename, String oldKey,
			Object oldValue, String newKey, Object newValue) {
		try {
			MongoDatabase mongoDatabase = MongoDBConn
					.mongoDatabaseInstance();
			MongoCollection<Document> collection = mongoDatabase
					.getCollection(tablename);
			// The same $set also rewrites createtime with the current time, so a matched document
			// is normally modified even if newKey already held newValue.
			UpdateResult ur = collection.updateMany(Filters.eq(oldKey,
					oldValue), new Document("$set", new Document(newKey,
					newValue).append("createtime",new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()))));
			// Unlike updateLT, this returns the modified count rather than the matched count.
			return ur.getModifiedCount();
		} catch (Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			return 0;
		}
	}

	/**
	 * 根据指定条件删除记录
	 * 
	 * @param tablename
	 *            集合名称
	 * @param key
	 *            条件字段名称
	 * @param value
	 *            条件字段的值
	 * @param type
	 *            1为删除一条，2为删除全部匹配记录
	 * @return 删除的记录数，失败返回0
	 */
	public static long deleteMongo(String tablename,
			String key, Object value, int type) {
		try {
			MongoDatabase mongoDatabase = MongoDBConn
					.mongoDatabaseInstance();
			MongoCollection<Document> collection = mongoDatabase
					.getCollection(tablename);
			long lngresult = 0;
			// The two checks are independent; a type other than 1 or 2 runs neither delete and
			// returns 0. With type 1 the driver removes just one matching document, with no
			// guarantee which.
			if (type == 1) {
				DeleteResult dr = collection.deleteOne(Filters.eq(key, value));
				lngresult = dr.getDeletedCount();
			}
			if (type == 2) {
				DeleteResult dr = collection.deleteMany(Filters.eq(key, value));
				lngresult = dr.getDeletedCount();
			}
			return lngresult;
		} catch (Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			return 0;
		}
	}

	/**
	 * 保存关注/取消关注事件，subscribe存入follow，unsubscribe存入unfollow
	 * 
	 * @return 1为成功，-1为失败
	 */
	public static int insertMongoByXML(String developer,
			String openid, String time, String msgType,String event,String eventKey,
			String ticket,String Latitude,String Longitude,String Precision) {
		try {
			MongoDatabase mongoDatabase = MongoDBConn.mongoDatabaseInstance();
			MongoCollection<Document> mongoCollection=null;
			// Only subscribe and unsubscribe pick a collection; for any other event
			// mongoCollection stays null, the insert below throws and the method returns -1, and a
			// null event throws here with the same result.
			if(event.equals("subscribe")){
			 mongoCollection = mongoDatabase
					.getCollection("follow");
			}
			if(event.equals("unsubscribe")){
				 mongoCollection = mongoDatabase
						.getCollection("unfollow");
			}
			List<Document> documents = new ArrayList<Document>();
			Document d = new Document();
			// Fields are stored exactly as passed, nulls included, and time keeps the caller's
			// string; no createtime is added here.
			d.append("developer", developer).append("openid", openid)
					.append("time", time).append("msgType", msgType).append("event",event);
			d.append("eventKey", eventKey).append("ticket", ticket)
			.append("Latitude", Latitude).append("Longitude", Longitude).append("Precision",Precision);
			documents.add(d);
			mongoCollection.insertMany(documents);
			return 1;
		} catch (Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			return -1;
		}

	}

	/**
	 * 根据两个条件删除记录
	 * 
	 * @param tablename
	 *            集合名称
	 * @param key1
	 *            第一个条件字段名称
	 * @param value1
	 *            第一个条件字段的值
	 * @param key2
	 *            第二个条件字段名称
	 * @param value2
	 *            第二个条件字段的值
	 * @return 删除的记录数，失败返回0
	 */
	public static Long deleteByIPAndHotelId(String tablename,
			String key1, Object value1, String key2, Object value2) {
		try {
			MongoDatabase mongoDatabase = MongoDBConn
					.mongoDatabaseInstance();
			MongoCollection<Document> collection = mongoDatabase
					.getCollection(tablename);

			// Both equality conditions must hold for a document to be deleted, and every such
			// document is removed, not just the first.
			DeleteResult dr = collection.deleteMany(Filters.and(new Bson[] {
					Filters.eq(key1, value1), Filters.eq(key2, value2)}));
			Long lngresult = dr.getDeletedCount();

			return lngresult;
		} catch (Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			return (long) 0;
		}
	}

	/**
	 * 删除某集合
	 * 
	 * @param tablename
	 *            集合名称
	 * @return 成功返回1失败返回0
	 */
	public static int drop(String tablename) {
		try {
			MongoDatabase mongoDatabase = MongoDBConn
					.mongoDatabaseInstance();
			MongoCollection<Document> collection = mongoDatabase
					.getCollection(tablename);
			collection.drop();
			return 1;
		} catch (Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			return 0;
		}

	} 
	
	/**
     * collection -> select * from collection where filterKey = filterValue
     * @param collectionName 集合名称
     * @param filterKey 条件字段名称
     * @param filterValue 条件字段的值
     * @return 匹配的记录
     */
    public static List<Document> select(String collectionName, String filterKey, Object filterValue){
        // There is no try block here, so connection or query errors propagate to the caller
        // instead of becoming a sentinel value.
        MongoDatabase mongoDatabase = MongoDBConn.mongoDatabaseInstance();
        List<Document> documentList = new LinkedList<Document>();
        // Wrapping a single eq filter in and selects the same documents as the eq alone; a
        // collection that does not exist simply yields no documents.
        FindIterable<Document> documents = mongoDatabase.getCollection(collectionName).find(Filters.and(new Bson[] {Filters.eq(filterKey, filterValue)}));
        Document d = null;
        for(MongoCursor<Document> doIterator = documents.iterator(); doIterator.hasNext();){
        	d = doIterator.next();
            documentList.add(d);
        }
        return documentList;
    }

}
