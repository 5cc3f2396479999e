package fabrica.utils.json;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.SerializationException;

import java.io.InputStream;
import java.io.Reader;

/**
 * Reads JSON in libGDX's relaxed syntax (unquoted keys and strings, comments) through libGDX's own
 * reader. A malformed or empty document throws SerializationException.
 */
public class JsonReader implements BaseJsonReader {
	private final com.badlogic.gdx.utils.JsonReader reader = new com.badlogic.gdx.utils.JsonReader();

	public JsonValue parse(String json) {
		return wrap(reader.parse(json));
	}

	public JsonValue parse(Reader json) {
		return wrap(reader.parse(json));
	}

	@Override
	public JsonValue parse(FileHandle file) {
		return wrap(reader.parse(file));
	}

	@Override
	public JsonValue parse(InputStream stream) {
		return wrap(reader.parse(stream));
	}

	private static JsonValue wrap(com.badlogic.gdx.utils.JsonValue root) {
		if (root == null) {
			throw new SerializationException("No JSON value");
		}
		return new JsonValue(root);
	}
}
