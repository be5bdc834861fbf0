/*
 * Holds the settings for one MongoDB login: host, port, authentication database, user name and
 * password. Its plain getters and setters store any value without checks.
 */
package com.fenleren.mongo.entity;

/**
 * MongoDB连接信息
 */
public class MongoDBData {
	// 主机
	private String host;
	// 端口，未设置时为MongoDB默认端口
	private int port = 27017;
	// 认证数据库
	private String source;
	// 用户名
	private String userName;
	// 密码
	private String password;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	/**
	 * Returns 27017 unless setPort was called, since the field starts at that value.
	 */
	public int getPort() {
		return port;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public String getSource() {
		return source;
	}

	public void setSource(String source) {
		this.source = source;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
