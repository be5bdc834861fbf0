/*
 * Opens one MongoDB connection and returns the same MongoDatabase on every later call. The
 * no-argument method passes status 1 to the numbered one, which picks a set of connection details,
 * authenticates with SCRAM-SHA-1 and caches the database in a static field. Both methods are
 * synchronized on the class, so two concurrent first calls cannot open two clients. A failed
 * attempt returns null and leaves the cache empty, so the next call tries again.
 */
package com.fenleren.mongo;

import com.fenleren.mongo.entity.MongoDBData;
import com.mongodb.MongoClient;
import com.mongodb.MongoCredential;
import com.mongodb.ServerAddress;
import com.mongodb.client.MongoDatabase;

import java.util.ArrayList;
import java.util.List;

public class MongoDBConn {
	// MongoDB连接
	private static MongoDatabase MongoDBConnDataBase = null;
	// MongoDB连接信息
	private static MongoDBData mongoDBData = null;
	
	/**
	 * Mongo连接数据库实例
	 * 默认实例数一为正式
	 * 2为测试
	 * @return
	 */
	public static synchronized MongoDatabase mongoDatabaseInstance(){
		//默认实例数一为正式 2为测试
		if(null!=MongoDBConnDataBase){
			return MongoDBConnDataBase;
		}else{
			return mongoDatabaseInstance(1);
		}
	}
	/**
	 * Mongo连接数据库实例
	 * @param status
	 * 1为正式
	 * 2为测试
	 * @return
	 */
	public static synchronized MongoDatabase mongoDatabaseInstance(int status){
		//重复连接
		if(null!=MongoDBConnDataBase){
			// Once a database is cached the status is ignored, so a call with 2 after a status-1
			// connection still returns the status-1 database.
			return MongoDBConnDataBase;
		}
		// Status 1 and every value other than 2 get the same details.
		switch (status) {
			case 1:
				//正式地址
				mongoDBData = new MongoDBData();
				mongoDBData.setHost("db.prod.example");
				mongoDBData.setSource("ebmgkz");
				mongoDBData.setUserName("produser");
				mongoDBData.setPassword("PROD_PASSWORD_PLACEHOLDER");
			    break;
			case 2:
				//测试地址
				mongoDBData = new MongoDBData();
				mongoDBData.setHost("db.test.example");
				mongoDBData.setSource("kzstea");
				mongoDBData.setUserName("testuser");
				mongoDBData.setPassword("TEST_PASSWORD_PLACEHOLDER");
			    break;
			default :
				//正式地址
				mongoDBData = new MongoDBData();
				mongoDBData.setHost("db.prod.example");
				mongoDBData.setSource("ebmgkz");
				mongoDBData.setUserName("produser");
				mongoDBData.setPassword("PROD_PASSWORD_PLACEHOLDER");
			break;
		}
		try {
			//连接主机
			@SuppressWarnings("deprecation")
			ServerAddress serverAddress = new ServerAddress(mongoDBData.getHost(),mongoDBData.getPort());
			List<ServerAddress> addrs = new ArrayList<ServerAddress>();
			addrs.add(serverAddress);
	        //用户名、数据库、密码
	        @SuppressWarnings("deprecation")
			MongoCredential credential = MongoCredential.createScramSha1Credential(mongoDBData.getUserName(),mongoDBData.getSource(), mongoDBData.getPassword().toCharArray());
	        List<MongoCredential> credentials = new ArrayList<MongoCredential>();
	        credentials.add(credential);
	        //验证连接
			MongoClient mongoClient = new MongoClient(addrs, credentials);
		    MongoDatabase mongoDatabase = mongoClient.getDatabase(mongoDBData.getSource());
		    // Only the database handle is cached; the client is held by no field.
		    MongoDBConnDataBase = mongoDatabase;
		    return MongoDBConnDataBase;			
		} catch (Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
			// mongoDBData still holds the details of this failed attempt.
			return null;
		}
	}
}
