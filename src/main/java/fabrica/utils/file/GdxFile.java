/*
 * Adapts a libGDX FileHandle to the FileWrapper contract, handing existence checks, streams,
 * deletion, listing and naming to the handle. The constructors take a parent handle plus a child
 * name, an existing handle, or a filename. That filename is resolved as an internal asset, or else
 * as external storage with local storage as the fallback. Children, parents and listed entries
 * come back as new GdxFile objects around handles derived from this one.
 */
package fabrica.utils.file;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import fabrica.utils.FileWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class GdxFile extends FileWrapper
{
	private final FileHandle file;
	
	public GdxFile(FileHandle parent, String filename)
	{
		super(filename);
		
		file = parent.child(filename);
	}
	
	public GdxFile(FileHandle fileHandle)
	{
		// The base receives only the handle's name, not its path.
		super(fileHandle.name());
		
		this.file = fileHandle;
	}
	
	public GdxFile(String filename, boolean isInternal)
	{
		super(filename);
		
		if(isInternal)
			file = Gdx.files.internal(filename);
		else
			if(Gdx.files.isExternalStorageAvailable())
				file = Gdx.files.external(filename);
			else
				file = Gdx.files.local(filename);
	}

	@Override
	public boolean exists()
	{
		return file.exists();
	}
	
	@Override
	public InputStream getInputStream() throws IOException
	{
		return file.read();
	}

	@Override
	public OutputStream getOutputStream() throws IOException
	{
		// Passing false makes the write truncate the file rather than append to it.
		return file.write(false);
	}

	@Override
	public boolean mkdirs() throws IOException
	{
		return false;
	}

	@Override
	public void replace(FileWrapper destFile)
	{
		// Emulates a move: clear the target, copy, then delete the source; destFile must be a
		// GdxFile or the cast throws.
		if(destFile.exists())
			destFile.delete();
		
		file.copyTo(((GdxFile)destFile).file);
		file.delete();
	}

	@Override
	public void delete()
	{
		file.delete();
	}

	@Override
	public FileWrapper getParent() throws IOException
	{
		return new GdxFile(file.parent());
	}

	@Override
	public FileWrapper child(String childFilename)
	{
		return new GdxFile(file.child(childFilename));
	}

	@Override
	public boolean deleteDirectory()
	{
		return file.deleteDirectory();
	}

	@Override
	public List<FileWrapper> listFiles()
	{
		List<FileWrapper> result = new ArrayList<FileWrapper>();
		
		for(FileHandle fh : file.list())
			result.add(new GdxFile(fh));
		
		return result;
	}

	@Override
	public String getName()
	{
		return file.name();
	}
}
