/*
 * Stand-in for the JSON library that the CLI was built with, which is not to be had: a JSON
 * object as a HashMap, with only parse(String), the one member the CLI calls, and toString as
 * JSON text. The parsing is handed on to json-simple.
 */
package com.ibm.json.java;

import java.io.IOException;
import java.util.HashMap;

public class JSONObject extends HashMap<String, Object> {

	private static final long serialVersionUID = 1L;

	/**
	 * Parses a JSON object; throws IOException when the text is not one.
	 */
	public static JSONObject parse(String text) throws IOException {
		Object value = JSONArray.read(text);
		if (!(value instanceof JSONObject))
			throw new IOException("Not a JSON object: " + text);
		return (JSONObject) value;
	}

	/**
	 * The object as JSON text, which the CLI parses again.
	 */
	public String toString() {
		return org.json.simple.JSONValue.toJSONString(this);
	}
}
