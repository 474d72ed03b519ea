package com.mivitra.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.mivitra.data.DataLogin;
import org.junit.Test;

public class DataParserTest {
	private final DataParser parser = new DataParser();

	@Test
	public void loginReplyFillsTheMemberOrCarriesTheError() {
		DataLogin ok = parser.parserDataLogin("{\"status\":\"0\",\"msg\":\"\",\"data\":{\"user\":{\"sid\":\"s1\",\"id\":\"7\","
				+ "\"name\":\"test\",\"email\":\"\",\"portrait\":\"\",\"money\":\"10\",\"integral\":\"2\",\"redpacket\":\"3\","
				+ "\"greens_money_rebate\":\"0\",\"membertype\":\"1\",\"bank_accountnumber\":\"0\",\"greens_money\":\"5\",\"is_sign\":\"1\"}}}");
		assertEquals(0, ok.getStatus());
		assertEquals("s1", ok.getSid());
		assertEquals("test", ok.getName());
		assertTrue(ok.getPortrait().endsWith("logo.jpg"));
		assertTrue(ok.isSignIn());

		DataLogin bad = parser.parserDataLogin("{\"status\":1,\"msg\":\"密码错误\",\"data\":{}}");
		assertEquals(1, bad.getStatus());
		assertEquals("密码错误", bad.getMsg());
		assertEquals("", bad.getSid());
		assertFalse(bad.isSignIn());

		assertNull(parser.parserDataLogin("not json"));
	}
}
