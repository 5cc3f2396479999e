package fabrica.utils.json;

import java.util.Iterator;

/**
 * A parsed JSON value, with libGDX's JsonValue semantics: the getters with a default give it when
 * the child is missing or JSON null, and numbers and booleans are also read from strings.
 */
public class JsonValue implements Iterable<JsonValue> {
	private final com.badlogic.gdx.utils.JsonValue value;

	JsonValue(com.badlogic.gdx.utils.JsonValue value) {
		this.value = value;
	}

	/** The named child, or null if there is none. */
	public JsonValue get(String name) {
		com.badlogic.gdx.utils.JsonValue child = value.get(name);
		return child == null ? null : new JsonValue(child);
	}

	public boolean has(String name) {
		return value.has(name);
	}

	public boolean isNull() {
		return value.isNull();
	}

	/** Throws IllegalArgumentException if the child is missing. */
	public String getString(String name) {
		return value.getString(name);
	}

	public String getString(String name, String defaultValue) {
		return value.getString(name, defaultValue);
	}

	public long getLong(String name, long defaultValue) {
		return value.getLong(name, defaultValue);
	}

	public int getInt(String name, int defaultValue) {
		return value.getInt(name, defaultValue);
	}

	public boolean getBoolean(String name, boolean defaultValue) {
		return value.getBoolean(name, defaultValue);
	}

	@Override
	public Iterator<JsonValue> iterator() {
		final Iterator<com.badlogic.gdx.utils.JsonValue> children = value.iterator();
		return new Iterator<JsonValue>() {
			@Override
			public boolean hasNext() {
				return children.hasNext();
			}

			@Override
			public JsonValue next() {
				return new JsonValue(children.next());
			}
		};
	}

	@Override
	public String toString() {
		return value.toString();
	}
}
