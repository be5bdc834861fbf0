/*
 * Keeps one login state per connection between the two SASL steps, dropped on close. Unlike a real
 * MongoDB server, it never reads the mechanism the client names, so every login runs SCRAM-SHA-1.
 * It also draws a new random salt for each login, where a real server keeps one salt per user.
 */
package stubs;

import de.bwaldvogel.mongo.MongoServer;
import de.bwaldvogel.mongo.backend.memory.MemoryBackend;
import de.bwaldvogel.mongo.bson.BinData;
import de.bwaldvogel.mongo.bson.Document;
import io.netty.channel.Channel;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.Mac;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for a MongoDB server, for tests and tries on a machine that has none. The memory backend
 * of mongo-java-server does the wire protocol and the storage; this class adds the SCRAM-SHA-1 login
 * (saslStart, saslContinue) that MongoDBConn's credential needs, checked against the users it is
 * given. main starts it on 127.0.0.1:27017 with the users of MongoDBConn's two cases.
 */
public class MongoStandIn extends MemoryBackend {

	private static final int ITERATIONS = 10000;

	// 数据库.用户名 -> 密码
	private final Map<String, String> users = new ConcurrentHashMap<String, String>();
	// 每个连接上进行中的登录
	private final Map<Channel, Login> logins = new ConcurrentHashMap<Channel, Login>();
	private final SecureRandom random = new SecureRandom();

	private static class Login {
		String clientFirstBare;
		String serverFirst;
		String nonce;
		byte[] saltedPassword;
		boolean proven;
	}

	public MongoStandIn addUser(String database, String userName, String password) {
		users.put(database + "." + userName, password);
		return this;
	}

	@Override
	public Document handleCommand(Channel channel, String database, String command, Document query) {
		try {
			if ("saslStart".equals(command)) {
				return saslStart(channel, database, query);
			}
			if ("saslContinue".equals(command)) {
				return saslContinue(channel, query);
			}
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
		// Commands other than the two login steps are passed on whether or not the connection
		// logged in. A MongoDB server with access control would reject them first.
		return super.handleCommand(channel, database, command, query);
	}

	@Override
	public void handleClose(Channel channel) {
		logins.remove(channel);
		super.handleClose(channel);
	}

	// client-first "n,,n=user,r=nonce" -> server-first "r=nonce,s=salt,i=iterations"
	private Document saslStart(Channel channel, String database, Document query) throws GeneralSecurityException {
		Login login = new Login();
		String clientFirst = payload(query);
		login.clientFirstBare = clientFirst.substring(clientFirst.indexOf(",,") + 2);
		Map<String, String> attributes = attributes(login.clientFirstBare);
		String userName = attributes.get("n");
		String password = users.get(database + "." + userName);
		if (password == null) {
			return error(18, "AuthenticationFailed", "Authentication failed.");
		}
		byte[] salt = new byte[16];
		random.nextBytes(salt);
		byte[] serverNonce = new byte[24];
		random.nextBytes(serverNonce);
		login.nonce = attributes.get("r") + Base64.getEncoder().encodeToString(serverNonce);
		login.serverFirst = "r=" + login.nonce + ",s=" + Base64.getEncoder().encodeToString(salt) + ",i=" + ITERATIONS;
		// MongoDB的SCRAM-SHA-1口令为 user:mongo:password 的MD5十六进制
		byte[] md5 = MessageDigest.getInstance("MD5").digest((userName + ":mongo:" + password).getBytes(StandardCharsets.UTF_8));
		String digest = String.format("%032x", new BigInteger(1, md5));
		PBEKeySpec spec = new PBEKeySpec(digest.toCharArray(), salt, ITERATIONS, 160);
		login.saltedPassword = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
		logins.put(channel, login);
		return answer(false, login.serverFirst);
	}

	// client-final "c=biws,r=nonce,p=proof" -> "v=serverSignature"; then an empty step ends the login
	private Document saslContinue(Channel channel, Document query) throws GeneralSecurityException {
		Login login = logins.remove(channel);
		if (login == null) {
			return error(17, "ProtocolError", "No SASL session state found");
		}
		if (login.proven) {
			return answer(true, "");
		}
		String clientFinal = payload(query);
		String authMessage = login.clientFirstBare + "," + login.serverFirst + ","
				+ clientFinal.substring(0, clientFinal.lastIndexOf(",p="));
		byte[] clientKey = hmac(login.saltedPassword, "Client Key");
		byte[] clientSignature = hmac(MessageDigest.getInstance("SHA-1").digest(clientKey), authMessage);
		byte[] proof = new byte[clientKey.length];
		for (int i = 0; i < proof.length; i++) {
			proof[i] = (byte) (clientKey[i] ^ clientSignature[i]);
		}
		Map<String, String> attributes = attributes(clientFinal);
		if (!login.nonce.equals(attributes.get("r"))
				|| !MessageDigest.isEqual(proof, Base64.getDecoder().decode(attributes.get("p")))) {
			return error(18, "AuthenticationFailed", "Authentication failed.");
		}
		login.proven = true;
		logins.put(channel, login);
		byte[] serverSignature = hmac(hmac(login.saltedPassword, "Server Key"), authMessage);
		return answer(false, "v=" + Base64.getEncoder().encodeToString(serverSignature));
	}

	// the driver logs in over OP_QUERY, where mongo-java-server closes the connection on a thrown
	// error, so errors are answered as MongoDB answers them
	private static Document error(int code, String codeName, String message) {
		return new Document("ok", 0.0).append("errmsg", message).append("code", code).append("codeName", codeName);
	}

	private static String payload(Document query) {
		return new String(((BinData) query.get("payload")).getData(), StandardCharsets.UTF_8);
	}

	// "a=1,b=2" -> {a: 1, b: 2}
	private static Map<String, String> attributes(String message) {
		Map<String, String> attributes = new HashMap<String, String>();
		for (String part : message.split(",")) {
			attributes.put(part.substring(0, 1), part.substring(2));
		}
		return attributes;
	}

	private static byte[] hmac(byte[] key, String message) throws GeneralSecurityException {
		Mac mac = Mac.getInstance("HmacSHA1");
		mac.init(new SecretKeySpec(key, "HmacSHA1"));
		return mac.doFinal(message.getBytes(StandardCharsets.UTF_8));
	}

	private static Document answer(boolean done, String payload) {
		return new Document("conversationId", 1).append("done", done)
				.append("payload", new BinData(payload.getBytes(StandardCharsets.UTF_8))).append("ok", 1.0);
	}

	public static void main(String[] args) {
		MongoStandIn backend = new MongoStandIn()
				.addUser("ebmgkz", "produser", "PROD_PASSWORD_PLACEHOLDER")
				.addUser("kzstea", "testuser", "TEST_PASSWORD_PLACEHOLDER");
		new MongoServer(backend).bind("127.0.0.1", 27017);
		System.out.println("MongoDB stand-in listening on 127.0.0.1:27017");
	}
}
