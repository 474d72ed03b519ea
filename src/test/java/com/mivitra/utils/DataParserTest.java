/*
 * Checks that parserDataLogin returns null, rather than throwing, when a login reply is not JSON.
 */
package com.mivitra.utils;

import static org.junit.Assert.assertNull;

import org.junit.Test;

public class DataParserTest {
	private final DataParser parser = new DataParser();

	@Test
	public void aLoginReplyThatIsNotJsonGivesNoMember() {
		assertNull(parser.parserDataLogin("not json"));
	}
}
