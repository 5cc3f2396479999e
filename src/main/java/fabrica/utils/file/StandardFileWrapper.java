/*
 * Adapts java.io.File to the FileWrapper contract for plain filesystem paths. Each wrapper keeps
 * its path string in the base and a File built from it. Children are formed by joining the
 * parent's path with a slash, and parents are found through the absolute path. Listed entries wrap
 * each File in the directory.
 */
package fabrica.utils.file;

import fabrica.utils.FileWrapper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class StandardFileWrapper extends FileWrapper
{
	private final File file;
	
	public StandardFileWrapper(String filename)
	{
		super(filename);
		
		file = new File(filename);
	}
	
	public StandardFileWrapper(FileWrapper parent, String child)
	{
		// For example, parent "data" and child "save.json" give "data/save.json".
		this(parent.filename + "/" + child);
	}
	
	/**
	 * The whole path is passed to the base, as the string constructors do.
	 */
	public StandardFileWrapper(File file)
	{
		super(file.getPath());
		
		this.file = file;
	}
	
	@Override
	public boolean exists()
	{
		return file.exists();
	}

	@Override
	public InputStream getInputStream() throws IOException
	{
		return new FileInputStream(file);
	}

	@Override
	public OutputStream getOutputStream() throws IOException
	{
		// Without an append flag, FileOutputStream truncates an existing file.
		return new FileOutputStream(file);
	}

	@Override
	public boolean mkdirs() throws IOException
	{
		return file.mkdirs();
	}

	@Override
	public FileWrapper getParent() throws IOException
	{
		return new StandardFileWrapper(file.getAbsoluteFile().getParent());
	}

	@Override public String toString()	{ return file.toString(); }

	@Override
	public void replace(FileWrapper destFile)
	{
		if(destFile.exists())
			destFile.delete();
			
		// Any existing target is removed first, then this file is renamed to the destination's
		// path string.
		file.renameTo(new File(destFile.filename));
	}

	@Override
	public void delete()
	{
		file.delete();
	}

	@Override
	public FileWrapper child(String childFilename)
	{
		return new StandardFileWrapper(this, childFilename);
	}

	@Override
	public boolean deleteDirectory()
	{
		return deleteRecursively(file);
	}
	
	/**
	 * Works depth-first: a directory's contents go before the directory itself, since File.delete
	 * only removes empty directories. The returned value comes only from the final delete of f.
	 */
	private boolean deleteRecursively(File f)
	{
		if(f.isDirectory())
			for (File c : f.listFiles())
				deleteRecursively(c);
		
		return f.delete();
	}
	
	@Override
	public List<FileWrapper> listFiles()
	{
		List<FileWrapper> result = new ArrayList<FileWrapper>();
		
		for(File fh : file.listFiles())
			result.add(new StandardFileWrapper(fh));
		
		return result;
	}

	@Override
	public String getName()
	{
		return file.getName();
	}
}
