/*
 * Stand-in for the JSON library that the CLI was built with, which is not to be had: a JSON
 * array as an ArrayList, with only parse(String), the one member the CLI calls, and toString as
 * JSON text. The parsing is handed on to json-simple, whose ContainerFactory makes nested objects
 * and arrays of these two classes; integers come back as Long and text as String.
 */
package com.ibm.json.java;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.simple.parser.ContainerFactory;
import org.json.simple.parser.JSONParser;
import org.json.simple.parser.ParseException;

public class JSONArray extends ArrayList<Object> {

	private static final long serialVersionUID = 1L;

	private static final ContainerFactory FACTORY = new ContainerFactory() {
		public Map createObjectContainer() {
			return new JSONObject();
		}

		public List creatArrayContainer() {
			return new JSONArray();
		}
	};

	/**
	 * Parses a JSON array; throws IOException when the text is not one.
	 */
	public static JSONArray parse(String text) throws IOException {
		Object value = read(text);
		if (!(value instanceof JSONArray))
			throw new IOException("Not a JSON array: " + text);
		return (JSONArray) value;
	}

	static Object read(String text) throws IOException {
		try {
			return new JSONParser().parse(text, FACTORY);
		} catch (ParseException | RuntimeException e) {
			throw new IOException("Bad JSON: " + e, e);
		}
	}

	/**
	 * The array as JSON text, which the CLI parses again.
	 */
	public String toString() {
		return org.json.simple.JSONValue.toJSONString(this);
	}
}
