/*
 * Runs SearchFile on a fixture folder under src/test/resources/searchfile. Each test points
 * user.dir at that folder and restores it afterwards, so SearchFile is expected to resolve pages
 * from that property. The tests check that SearchFile lists the interface paths a page calls,
 * finds a page's full path, and prints where a named file is found.
 */
package me.dalsara.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * SearchFile over a small page, script and pages they open, with the working folder set to them.
 */
public class SearchFileTest {

	private final File folder = new File("src/test/resources/searchfile").getAbsoluteFile();
	private String userDir;

	@Before
	public void enterFolder() {
		userDir = System.getProperty("user.dir");
		System.setProperty("user.dir", folder.getPath());
	}

	@After
	public void leaveFolder() {
		System.setProperty("user.dir", userDir);
	}

	/**
	 * Swaps System.out for a UTF-8 buffer while call runs and restores it even on failure, so the
	 * printed Chinese messages compare correctly.
	 */
	private static String printed(Runnable call) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		System.setOut(new PrintStream(bytes, true, "UTF-8"));
		try {
			call.run();
		} finally {
			System.setOut(out);
		}
		return bytes.toString("UTF-8");
	}

	@Test
	public void listsEveryInterfaceThePageCalls() {
		// The list's order is checked as well as its contents.
		assertEquals(Arrays.asList("order/list", "user/info", "js/home", "cart/add"), SearchFile.searchAllAjaxPath("index.jsp"));
	}

	@Test
	public void findsAbsolutePathOutsideRevclient() {
		assertEquals(new File(folder, "client/index.jsp").getPath(), SearchFile.searchAbsolutePath("index.jsp"));
		// A file that is not found gives an empty string, not null.
		assertEquals("", SearchFile.searchAbsolutePath("missing.jsp"));
	}

	@Test
	public void searchFileByFileNamePrintsWhatItFinds() throws Exception {
		File client = new File(folder, "client");
		assertTrue(printed(() -> SearchFile.searchFileByFileName(client.getPath(), "detail.jsp"))
				.contains("成功：" + new File(client, "detail.jsp").getPath()));
		assertTrue(printed(() -> SearchFile.searchFileByFileName(new File(folder, "none").getPath(), "detail.jsp"))
				.contains("该文件夹不存在"));
	}
}
