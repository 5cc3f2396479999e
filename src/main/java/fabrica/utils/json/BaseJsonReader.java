/*
 * Parses JSON into a JsonValue from either a libGDX FileHandle or a raw stream.
 */
package fabrica.utils.json;

import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;

public interface BaseJsonReader
{
	public JsonValue parse(FileHandle file);
	public JsonValue parse(InputStream stream);
}
