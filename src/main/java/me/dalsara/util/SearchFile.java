/*
 * Walks the files under the JVM working directory to list the backend request paths a JSP page
 * reaches. searchAllAjaxPath drives the work: it resolves a page name to a file with
 * searchAbsolutePath (which scans the whole tree through the recursive searchFile), reads script
 * names from the page with searchLinkJS, resolves each script the same way, collects "../x/y"
 * request paths with searchAJAXPath and "../client/...jsp" page links with searchJSPPath, then
 * recurses into each linked page. A list of visited page names is shared across that recursion.
 * Every lookup rescans the tree from the working directory.
 */
package me.dalsara.util;

import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 递归查找项目下所有的js文件引入，controller路径
 */
public class SearchFile {
	/**
	 *  递归查找文件夹
	 * @param folder 要查找的文件夹
	 * @param keyWord 关键字
	 * @return 文件名包含关键字的文件
	 */
	private static File[] searchFile(File folder, final String keyWord) {
		// 递归查找包含关键字的文件
		File[] subFolders = folder.listFiles(new FileFilter() {
			// Directories always pass so the recursion below can descend into them; files pass
			// only when the name contains keyWord ignoring case, so "index.jsp" also admits
			// "MyIndex.jsp.bak".
			@Override
			public boolean accept(File pathname) {
				// 如果是目录返回true,如果是文件，判断条件是否满足返回true
				if (pathname.isDirectory() || (pathname.isFile() && pathname.getName().toLowerCase().contains(keyWord.toLowerCase()))) { // 忽略大小写
					return true;
				}
				return false;
			}
		});
		List<File> result = new ArrayList<File>();
		// Each subdirectory's matches are appended where it appears in the listing, so the result
		// is a depth-first flattening of the tree.
		for (int i = 0; i < subFolders.length; i++) {
			if (subFolders[i].isFile())
				result.add(subFolders[i]);
			else {
				File[] foldResult = searchFile(subFolders[i], keyWord);
				for (int j = 0; j < foldResult.length; j++) {
					result.add(foldResult[j]);
				}
			}
		}
		File files[] = new File[result.size()];
		result.toArray(files);
		return files;
	}

	/**
	 * 在项目目录下查找文件的绝对路径
	 * @param fileName 文件名称
	 * @return 绝对路径，找不到返回空字符串
	 */
	public static String searchAbsolutePath(String fileName) {
		String relativelyPath = System.getProperty("user.dir");
		File folder = new File(relativelyPath); // 根目录

		if (!folder.exists()) {
			return "";
		}

		File[] result = searchFile(folder, fileName); // 文件关键字
		String str = "";
		// Candidates from the loose, case-insensitive filter are checked again here with an exact,
		// case-sensitive name. Every passing file overwrites str, so when several qualify the last
		// in traversal order wins: for index.jsp, /p/web/page/index.jsp passes but
		// /p/revclient/index.jsp does not.
		for (int i = 0; i < result.length; i++) {
		  File file = result[i];
          String absolutePath = file.getAbsolutePath();
          // abs holds the path parts split on either separator. The last part must equal fileName
          // exactly, and the second last (the parent directory) must not contain "revclient".
          String abs[] = absolutePath.split("[\\\\/]");
          if(file.getAbsolutePath().contains(fileName) && abs[abs.length-1].equals(fileName) && !abs[abs.length-2].contains("revclient")){
        	  str = file.getAbsolutePath();
          } 
		}
		return str;
	}

	/**
	 * 读取jsp，查找script引入的js文件
	 * @param fileName 文件的绝对路径
	 * @return List集合
	 */
	public static List<String> searchLinkJS(String fileName) {
		FileInputStream fis = null;
		List<String> strings = new ArrayList<String>();
		// An empty or null name, such as the "" searchAbsolutePath gives when nothing is found,
		// returns an empty list without touching the disk.
		if (!"".equals(fileName) && fileName != null) {
			try {
				fis = new FileInputStream(fileName);
				byte[] bytes = new byte[1024 * 4];
				int size = fis.read(bytes);

				StringBuffer stringBuffer = new StringBuffer();
				while (size != -1) {
					String content = new String(bytes, 0, size);
					stringBuffer.append(content);
					size = fis.read(bytes);
				}

				String strresult;
				// [\s\S]* spans line breaks and is greedy, so one match normally runs from the
				// first <script to the last ></script> in the page, covering every script tag
				// between them.
				String reg = "<script[\\s\\S]*></script>";
				Pattern pattern = Pattern.compile(reg);
				Matcher matcher = pattern.matcher(stringBuffer);
				boolean result = matcher.find();
				while (result) {
					strresult = matcher.group();
					// Splitting on "/" isolates the file part of each src: for <script
					// src="../js/app/login.js"></script> the segment login.js">< contains ".js"
					// and is cut to login. Duplicates are kept.
					String strs[] = strresult.split("/");
					for (int i = 0; i < strs.length; i++) {
						if (strs[i].contains(".js")) {
							int index = strs[i].indexOf(".js");
							strs[i] = strs[i].substring(0, index);
							strings.add(strs[i]);
						}
					}
					result = matcher.find();
				}
				return strings;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fis != null) {
						fis.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			return strings;
		} else {
			return strings;
		}
	}

    /**
	 * 读取js文件，查找所有$.getJson($.posts 请求
	 * @param fileName 文件绝对路径
	 * @return List集合
	 */
	public static List<String> searchAJAXPath(String fileName) {
		FileInputStream fis = null;
		List<String> strings = new ArrayList<String>();
		if (!"".equals(fileName) && fileName != null) {
			try {
				fis = new FileInputStream(fileName);
				byte[] bytes = new byte[1024 * 4];
				int size = fis.read(bytes);

				StringBuffer stringBuffer = new StringBuffer();
				while (size != -1) {
					String content = new String(bytes, 0, size);
					stringBuffer.append(content);
					size = fis.read(bytes);
				}

				String strresult;
				// Matches "../" followed by two runs of word characters; \w excludes dots and
				// slashes, so "../user/login.do" yields "../user/login" and any deeper path level
				// is left out.
				String reg = "\\.\\.\\/(\\w*)\\/(\\w*)";
				Pattern pattern = Pattern.compile(reg);
				Matcher matcher = pattern.matcher(stringBuffer.toString());
				boolean result = matcher.find();
				int flag;
				while (result) {
					// Matches under ../client are skipped; the rest are added once each, in
					// first-seen order.
					strresult = matcher.group();
					// 过滤jsp和静态资源文件
					if (!strresult.contains(".jsp") && !strresult.contains("../client")
							&& !strresult.contains(".js")) {
						flag = 0; // 判断重复
						if (strings.contains(strresult)) {
							flag = 1;
						}
						if (flag == 0) {
							strings.add(strresult);
						}
					}
					result = matcher.find();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return strings;
		} else {
			return strings;
		}
	}

	/**
	 * 读取js文件，js文件下查找是否有跳转页面
	 * @param fileName jsp绝对路径
	 * @return 页面路径
	 */
	public static List<String> searchJSPPath(String fileName) {
		FileInputStream fis = null;
		List<String> strings = new ArrayList<String>();
		if (!"".equals(fileName) && fileName != null) {
			try {
				fis = new FileInputStream(fileName);
				byte[] bytes = new byte[1024 * 4];
				int size = fis.read(bytes);

				StringBuffer stringBuffer = new StringBuffer();
				while (size != -1) {
					String content = new String(bytes, 0, size);
					stringBuffer.append(content);
					size = fis.read(bytes);
				}

				String strresult;
				// The dot does not cross line breaks but is greedy, so on one line the match runs
				// from the first "../" to the last ".jsp"; several links on one line arrive as a
				// single match, hence the comma split below.
				String reg = "\\.\\.\\/(.*)\\/(.*)\\.jsp";
				Pattern pattern = Pattern.compile(reg);
				// 开始匹配
				Matcher matcher = pattern.matcher(stringBuffer);
				boolean result = matcher.find();
				while (result) {
					strresult = matcher.group();
					String strs[] = strresult.split(",");
					for (int i = 0; i < strs.length; i++) {
						// For the line go("../client/a.jsp","../client/b.jsp"); the match splits
						// into ../client/a.jsp" and "../client/b.jsp, and removing quotes, commas
						// and semicolons leaves ../client/a.jsp and ../client/b.jsp.
						strs[i] = strs[i].replaceAll("(\")|(\\,)|(\\;)|(\\')", "");
						if (strs[i].contains(".jsp") && strs[i].contains("../client")) {
							int flag=0;
				            if(strings.contains(strs[i])){
				            	flag = 1;
				            }
				            if(flag==0){ 
				        	    strings.add(strs[i]);
				            }
						}
					}
					result = matcher.find();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (fis != null) {
					fis.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			return strings;
		} else {
			return strings;
		}
	}

	/**
	 * 递归查找接口和跳转页面
	 * @param fileName jsp文件名
	 * @return 地址集合List
	 */
	public static List<String> searchAllAjaxPath(String fileName) {
		return searchAllAjaxPath(fileName, new ArrayList<String>());
	}

	// searched holds the pages already looked at, so pages that open each other end the recursion.
	private static List<String> searchAllAjaxPath(String fileName, List<String> searched) {
		if (searched.contains(fileName)) {
			return new ArrayList<String>();
		}
		searched.add(fileName);
		// If the page is not found this is "", every reader below then returns an empty list, and
		// the call returns an empty list.
		String jspAbsolutePath = searchAbsolutePath(fileName);
		List<String> controllers = new ArrayList<String>();
		// 查找页面script引入的js文件
		List<String> srcPath = searchLinkJS(jspAbsolutePath);
		// 递归查找是否有接口调用
		  for (String src : srcPath) {
			// Script names come back without their extension, so it is added before resolving; a
			// script that cannot be found is skipped.
			String jsFileName = searchAbsolutePath(src + ".js");
			if (!"".equals(jsFileName) && jsFileName != null) {
				List<String> ajaxUrls = searchAJAXPath(jsFileName);
				for (String ajax : ajaxUrls) {
					// Everything up to the first "/" is removed, so "../user/login" becomes
					// "user/login"; each path is added once.
					int index = ajax.indexOf("/");
					ajax = ajax.substring(index + 1);
					if(!controllers.contains(ajax)){
					  controllers.add(ajax);
					}
				}
				// 递归查找是否有跳转页面调用
				List<String> jspPaths = searchJSPPath(jsFileName);
				for (String jsp : jspPaths) {
					// A link such as "../client/order/detail.jsp" splits into parts, and the part
					// containing ".jsp", here "detail.jsp", becomes the next page name.
					String jsps[] = jsp.split("/");
					for (int i = 0; i < jsps.length; i++) {
						if (jsps[i].contains(".jsp")) {
							// Only the file-name part is passed on, and it is searched for again
							// anywhere under the working directory, unless it was searched already.
							List<String> contro = searchAllAjaxPath(jsps[i], searched);
							for (String con : contro) {
								if(!controllers.contains(con)){
								    controllers.add(con);
								}
							}
						}
					}
				}
			}
		}
		// 查找jsp是否带接口调用
		List<String> controllerPath = searchAJAXPath(jspAbsolutePath);
		for (String cp : controllerPath) {
			int index = cp.indexOf("/");
			cp = cp.substring(index + 1);
			if(!controllers.contains(cp)){
			   controllers.add(cp);
			}
		}
		// 递归判断jsp是否带跳转页面
		List<String> jspPaths = searchJSPPath(jspAbsolutePath);
		for (String s : jspPaths) {
			String strs[] = s.split("/");
			for (int x = 0; x < strs.length; x++) {
				if (strs[x].contains(".jsp")) {
					List<String> contro = searchAllAjaxPath(strs[x], searched);
					for (String con : contro) {
						if(!controllers.contains(con)){
				    	   controllers.add(con);
						}
					}
				}
			}
		}
		return controllers;
	}

	/**
	 * 在指定文件夹下查找指定文件名的文件
	 * @param filePath 文件夹路径
	 * @param fileName 文件名
	 */
	public static void searchFileByFileName(String filePath, String fileName) {
		// Only the direct children of filePath are checked, without recursion; every name is
		// printed until the first exact match, whose absolute path is printed before returning.
		// Nothing is returned to the caller.
		File directory = new File(filePath);
		if (directory.exists() && directory.isDirectory()) {
			File[] files = directory.listFiles();
			for (File f : files) {
				// 打印搜索信息
				System.out.println(f.getName());
				if (f.getName().equals(fileName)) {
					System.out.println("成功：" + f.getAbsolutePath());
					return;
				}
			}
		} else {
			System.out.println("该文件夹不存在");
		}
	}
}
