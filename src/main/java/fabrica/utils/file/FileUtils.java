/*
 * Resolves a relative path against libGDX external storage when it is available, else local
 * storage, either to test whether the file exists or to get its handle.
 */
package fabrica.utils.file;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.IOException;

public class FileUtils
{
	public static boolean isStoredFilesAvailable(String relativePath) throws IOException
	{
		// With neither storage available this reports false instead of throwing.
		return Gdx.files.isExternalStorageAvailable() ?
				Gdx.files.external(relativePath).exists() :
				(Gdx.files.isLocalStorageAvailable() ? Gdx.files.local(relativePath).exists() : false);
	}

	public static FileHandle getStorageFile(String relativePath) throws IOException
	{
		if(Gdx.files.isExternalStorageAvailable())
			return Gdx.files.external(relativePath);
		
		if(!Gdx.files.isLocalStorageAvailable())
			throw new IOException("Data directory not available");
		
		return Gdx.files.local(relativePath);
	}
}
