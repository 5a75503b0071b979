/*
 * Parses a config XML stream into a DOM tree with load and answers lookups of the form
 * section/entry from it. The static getters have no instance of their own. They go through
 * AppConfig.getXmlConfig(), so they read whatever AppConfig.init loaded and throw
 * NullPointerException if init has not assigned it. Each getter calls findValue, then applies its
 * own rule for a missing, empty or malformed value.
 */
package com.fenbevan.common;

import android.text.TextUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public final class XmlConfigReader {
	private Element root = null;

	/**
	 * Searches only the direct children of the root. The first child named tag is taken, and
	 * inside it the first element named child that carries a value attribute supplies the result.
	 * For <application><appid value="7"/></application>, findValue("application", "appid") returns
	 * "7". A second application section is never searched, and null means no match.
	 */
	private String findValue(String tag, String child) {
		String value = null;

		Node currentNode = null;
		Node childNode = null;
		NodeList nodes = root.getChildNodes();
		for (int i = 0, size = nodes.getLength(); i < size; i++) {
			currentNode = nodes.item(i);
			if (currentNode.getNodeName().equals(tag)) {
				childNode = currentNode;
				break;
			}
		}

		if (childNode != null) {
			NodeList children = childNode.getChildNodes();
			for (int i = 0, size = children.getLength(); i < size; i++) {
				Node element = children.item(i);
				if (element.getNodeName().equals(child)) {
					NamedNodeMap attributes = element.getAttributes();
					if (attributes != null) {
						for (int j = 0, size1 = attributes.getLength(); j < size1; j++) {
							Node attribute = attributes.item(j);
							if (attribute.getNodeName().equals("value")) {
								return attribute.getNodeValue();
							}
						}
						// no "value" attribute here, try the next element with the same name
						continue;
					}
					break;
				}
			}
		}

		return value;
	}

	public static int getInt(String tag, String child) {
		int value;

		String text = AppConfig.getXmlConfig().findValue(tag, child);
		// A missing or empty value raises ConfigMissingError; a non-numeric one makes
		// Integer.valueOf throw NumberFormatException.
		if(TextUtils.isEmpty(text)) {
			throw new ConfigMissingError(tag + ":" + child + " not found");
		}
		
		value = Integer.valueOf(text);

		return value;
	}

	public static String getString(String tag, String child) {
		String value = AppConfig.getXmlConfig().findValue(tag, child);
		// Only null counts as missing here, so an empty value attribute is returned as an empty
		// string, unlike in getStringOrNull.
		if (value == null) {
			throw new ConfigMissingError(tag + ":" + child + " not found");
		}

		return value;
	}

	public static String getStringOrNull(String tag, String child) {
		String value = AppConfig.getXmlConfig().findValue(tag, child);

		if (TextUtils.isEmpty(value)) {
			return null;
		}

		return value;
	}

	public static boolean getBoolean(String tag, String child) {
		boolean booleanValue;

		String value = AppConfig.getXmlConfig().findValue(tag, child);
		if (value == null) {
			throw new ConfigMissingError(tag + ":" + child + " not found");
		}

		// Matching ignores case, so "TRUE" gives true, while "yes" raises ConfigFormatError.
		if (value.equalsIgnoreCase("true")) {
			booleanValue = true;
		} else if (value.equalsIgnoreCase("false")) {
			booleanValue = false;
		} else {
			throw new ConfigFormatError(tag + ":" + child + " error");
		}

		return booleanValue;
	}

	public static boolean getBooleanOrFalse(String tag, String child) {
		boolean result = false;

		String value = AppConfig.getXmlConfig().findValue(tag, child);
		// A missing entry gives false, but a present value other than true or false still throws.
		if (value != null) {
			if (value.equalsIgnoreCase("true")) {
				result = true;
			} else if (!value.equalsIgnoreCase("false")) {
				throw new ConfigFormatError(tag + ":" + child + " error");
			}
		}

		return result;
	}

	public void load(InputStream iStream) {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			try {
				// reject DOCTYPE declarations so no external entities get resolved
				factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
			} catch (ParserConfigurationException e) {
				// parser does not know the feature; keep its defaults
			}
			Document doc = factory.newDocumentBuilder().parse(iStream);
			// Set only when a parse succeeds; a parse or read failure is only printed and leaves
			// root unchanged. If root is still null, every lookup then throws
			// NullPointerException.
			root = doc.getDocumentElement();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		} catch (SAXException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// The stream is closed here in every case, so callers must not read from it after
			// load.
			if (iStream != null) {
				try {
					iStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
}
