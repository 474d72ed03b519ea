package com.mivitra;

import host.server.ShopServer;

/** Starts the shop server's stand-in once per JVM and points the app's Api.DOMAINNAME at it. */
public final class TestServer {
	private TestServer() {
	}

	/**
	 * The property doubles as the started flag. Synchronized so concurrent callers start one
	 * server.
	 */
	public static synchronized void start() {
		if (System.getProperty("shop.domain") != null) {
			return;
		}
		try {
			System.setProperty("shop.domain", ShopServer.start(0).url());
		} catch (Exception e) {
			// Unchecked, so @BeforeClass callers need no throws clause.
			throw new IllegalStateException(e);
		}
	}
}
