/*
 * Pairs a file name with its description, printed as name : description.
 */
package com.velvefen.util;

public class FileInfoLib {
	public String fileName = "";
	public String fileDescription = "";
	
	@Override
	public String toString()
	{
		return fileName + " : " + fileDescription;
	}
	
}
