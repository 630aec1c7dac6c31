package anywheresoftware.b4j.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Parses JSON text. Objects become maps (Map.MyMap, in text order), arrays lists (java.util.List);
 * whole numbers become Integer or Long, others Double.
 */
public class JSONParser {
	private String text = "";
	private int pos;

	public void Initialize(String text) {
		this.text = text == null ? "" : text;
		this.pos = 0;
	}

	/** Parses the text as one object. */
	public Map NextObject() {
		skipWs();
		Object o = value();
		if (!(o instanceof Map.MyMap))
			throw error("JSON object expected");
		Map m = new Map();
		m.setObject((Map.MyMap) o);
		return m;
	}

	/** Parses the text as one array. */
	@SuppressWarnings("unchecked")
	public List NextArray() {
		skipWs();
		Object o = value();
		if (!(o instanceof java.util.List))
			throw error("JSON array expected");
		List l = new List();
		l.setObject((java.util.List<Object>) o);
		return l;
	}

	private RuntimeException error(String what) {
		return new IllegalArgumentException(what + " at position " + pos);
	}

	private void skipWs() {
		while (pos < text.length() && Character.isWhitespace(text.charAt(pos)))
			pos++;
	}

	private char peek() {
		if (pos >= text.length())
			throw error("Unexpected end of JSON text");
		return text.charAt(pos);
	}

	private void expect(char c) {
		skipWs();
		if (peek() != c)
			throw error("'" + c + "' expected");
		pos++;
	}

	private Object value() {
		skipWs();
		char c = peek();
		switch (c) {
		case '{': {
			pos++;
			Map.MyMap m = new Map.MyMap();
			skipWs();
			if (peek() == '}') {
				pos++;
				return m;
			}
			while (true) {
				skipWs();
				if (peek() != '"')
					throw error("Key expected");
				String key = string();
				expect(':');
				m.put(key, value());
				skipWs();
				char d = peek();
				pos++;
				if (d == '}')
					return m;
				if (d != ',')
					throw error("',' or '}' expected");
			}
		}
		case '[': {
			pos++;
			ArrayList<Object> l = new ArrayList<>();
			skipWs();
			if (peek() == ']') {
				pos++;
				return l;
			}
			while (true) {
				l.add(value());
				skipWs();
				char d = peek();
				pos++;
				if (d == ']')
					return l;
				if (d != ',')
					throw error("',' or ']' expected");
			}
		}
		case '"':
			return string();
		default:
			if (text.startsWith("true", pos)) {
				pos += 4;
				return Boolean.TRUE;
			}
			if (text.startsWith("false", pos)) {
				pos += 5;
				return Boolean.FALSE;
			}
			if (text.startsWith("null", pos)) {
				pos += 4;
				return null;
			}
			return number();
		}
	}

	private String string() {
		pos++; // opening quote
		StringBuilder sb = new StringBuilder();
		while (true) {
			char c = peek();
			pos++;
			if (c == '"')
				return sb.toString();
			if (c != '\\') {
				sb.append(c);
				continue;
			}
			char e = peek();
			pos++;
			switch (e) {
			case 'n':
				sb.append('\n');
				break;
			case 't':
				sb.append('\t');
				break;
			case 'r':
				sb.append('\r');
				break;
			case 'b':
				sb.append('\b');
				break;
			case 'f':
				sb.append('\f');
				break;
			case 'u':
				if (pos + 4 > text.length())
					throw error("Bad \\u escape");
				sb.append((char) Integer.parseInt(text.substring(pos, pos + 4), 16));
				pos += 4;
				break;
			default:
				sb.append(e);
			}
		}
	}

	private Object number() {
		int start = pos;
		while (pos < text.length() && "+-0123456789.eE".indexOf(text.charAt(pos)) >= 0)
			pos++;
		String s = text.substring(start, pos);
		if (s.isEmpty())
			throw error("Value expected");
		if (s.indexOf('.') < 0 && s.indexOf('e') < 0 && s.indexOf('E') < 0) {
			long v = Long.parseLong(s);
			if (v >= Integer.MIN_VALUE && v <= Integer.MAX_VALUE)
				return (int) v;
			return v;
		}
		return Double.parseDouble(s);
	}
}
