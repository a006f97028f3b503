/*
 * Finds dictionary entries for a typed prefix: getUnicodeList1 picks the data file whose key
 * prefix starts the input, resets the shared wordCount, and calls loadWords, which scans that
 * resource line by line and collects matching rows as WordLib objects in a HashSet. The static
 * wordCount links the two calls, so loadWords depends on getUnicodeList1 resetting it first.
 * getDecodedUnicode rewrites characters through charMap, sortWordsByFreequency orders found words
 * by frequency, and comp and isFileExist work on lists of FileInfoLib objects and file names.
 */
package com.velvefen.util;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;

public class TableLib {
	
	/**
	 * Shared by every call; counts matched rows, including rows the set drops as duplicate words,
	 * and loadWords stops reading once it reaches 100.
	 */
	public static int wordCount = 0;
	
	/**
	 * getDecodedUnicode replaces a character equal to a row's second column with that row's first
	 * column, checking the rows in order.
	 */
	public static char[][] charMap = { 
		
		
	/*	############# Telugu Specific Characters #############  ########### */

		{ (char)0xC00, '`' }, { (char)0xC10, '%' }, { (char)0xC20, 'u' }, { (char)0xC30, 'v' }, { (char)0xC40, 'D' },
		{ (char)0xC50, ';' }, { (char)0xC60, (char)0x2021 }, { (char)0xC70, (char)0x203A },

		{ (char)0xC01, '1' }, { (char)0xC11, '^' }, { (char)0xC21, 'i' }, { (char)0xC31, 'b' }, { (char)0xC41, 'F' },
		{ (char)0xC51, '\'' }, { (char)0xC61, (char)0x02C6 }, { (char)0xC71, (char)0x0153 },

		{ (char)0xC02, '2' }, { (char)0xC12, '&' }, { (char)0xC22, 'o' }, { (char)0xC32, 'n' }, { (char)0xC42, 'G' },
		{ (char)0xC52, ',' }, { (char)0xC62, (char)0x2030 }, { (char)0xC72, (char)0x017E },

		{ (char)0xC03, '3' }, { (char)0xC13, '*' }, { (char)0xC23, 'p' }, { (char)0xC33, 'm' }, { (char)0xC43, 'H' },
		{ (char)0xC53, '.' }, { (char)0xC63, (char)0x0160 }, { (char)0xC73, (char)0x0178 },

		{ (char)0xC04, '4' }, { (char)0xC14, '(' }, { (char)0xC24, 'a' }, { (char)0xC34, 'Q' }, { (char)0xC44, 'J' },
		{ (char)0xC54, '/' }, { (char)0xC64, (char)0x2039 }, { (char)0xC74, (char)0x00A2 },

		{ (char)0xC05, '5' }, { (char)0xC15, ')' }, { (char)0xC25, 's' }, { (char)0xC35, 'W' }, { (char)0xC45, 'K' },
		{ (char)0xC55, '{' }, { (char)0xC65, (char)0x0152 }, { (char)0xC75, (char)0x00A3 },

		{ (char)0xC06, '6' }, { (char)0xC16, '_' }, { (char)0xC26, 'd' }, { (char)0xC36, 'E' }, { (char)0xC46, 'L' },
		{ (char)0xC56, '}' }, { (char)0xC66, (char)0x017D }, { (char)0xC76, (char)0x00A4 },

		{ (char)0xC07, '7' }, { (char)0xC17, (char)0x00FE }, { (char)0xC27, 'f' }, { (char)0xC37, 'R' }, { (char)0xC47, 'Z' },
		{ (char)0xC57, ':' }, { (char)0xC67, (char)0x2018 }, { (char)0xC77, (char)0x00A5 },

		{ (char)0xC08, '8' }, { (char)0xC18, '+' }, { (char)0xC28, 'g' }, { (char)0xC38, 'T' }, { (char)0xC48, 'X' },
		{ (char)0xC58, '"' }, { (char)0xC68, (char)0x201C }, { (char)0xC78, (char)0x00A7 },

		{ (char)0xC09, '9' }, { (char)0xC19, '=' }, { (char)0xC29, 'h' }, { (char)0xC39, 'Y' }, { (char)0xC49, 'C' },
		{ (char)0xC59, '<' }, { (char)0xC69, (char)0x201D }, { (char)0xC79, (char)0x00A9 },

		{ (char)0xC0A, '0' }, { (char)0xC1A, 'q' }, { (char)0xC2A, 'j' }, { (char)0xC3A, 'U' }, { (char)0xC4A, 'V' },
		{ (char)0xC5A, '>' }, { (char)0xC6A, (char)0x2022 }, { (char)0xC7A, (char)0x00AA },

		{ (char)0xC0B, '~' }, { (char)0xC1B, 'w' }, { (char)0xC2B, 'k' }, { (char)0xC3B, 'I' }, { (char)0xC4B, 'B' },
		{ (char)0xC5B, (char)0x20AC }, { (char)0xC6B, (char)0x2013 }, { (char)0xC7B, (char)0x00AB },
		
		{ (char)0xC0C, '!' }, { (char)0xC1C, 'e' }, { (char)0xC2C, 'l' }, { (char)0xC3C, 'O' }, { (char)0xC4C, 'N' },
		{ (char)0xC5C, (char)0x0192 }, { (char)0xC6C, (char)0x2014 }, { (char)0xC7C, (char)0x00AC },

		{ (char)0xC0D, '@' }, { (char)0xC1D, 'r' }, { (char)0xC2D, 'z' }, { (char)0xC3D, 'P' }, { (char)0xC4D, 'M' },
		{ (char)0xC5D, (char)0x201E }, { (char)0xC6D, (char)0x02DC }, { (char)0xC7D, (char)0x00AE },

		{ (char)0xC0E, '#' }, { (char)0xC1E, 't' }, { (char)0xC2E, 'x' }, { (char)0xC3E, 'A' }, { (char)0xC4E, '[' },
		{ (char)0xC5E, (char)0x2026 }, { (char)0xC6E, (char)0x2122 }, { (char)0xC7E, (char)0x00B0 },

		{ (char)0xC0F, '$' }, { (char)0xC1F, 'y' }, { (char)0xC2F, 'c' }, { (char)0xC3F, 'S' }, { (char)0xC4F, ']' },
		{ (char)0xC5F, (char)0x2020 }, { (char)0xC6F, (char)0x0161 }, { (char)0xC7F, (char)0x00B1 }

	};
	
	static {
		// These tables are built here but not used anywhere
		String[][] charMap_maps = {
			
			{ "chh", "\u00C0", "192" },	{ "ch", "\u00CA", "202" },{ "kh", "\u00A3", "163" },	{ "gh", "\u00C2", "194" },
			{ "jh", "\u00C3", "195" }, { "th", "\u00C4", "196" },{ "dh", "\u00C5", "197" },{ "ph", "\u00C6", "198" },
			{ "bh", "\u00C7", "199" },{ "sh", "\u00C8", "200" },{ "rh", "\u00C9", "201" }		
			
		};
		
		String[][] charMap_maps1 = {
		
			{ "as", "\u0178" },	{ "gs", "\u00A2" },{ "xs",  "\u00A3", },	{ "hs", "\u00A4", },
			{ "g", "\u20AC", },	{ "p", "\u00A5", },{ "k", "\u00A7",},	{ "q",  "\u00A9", },
			{ "m", "\u00AA", },	{ "n", "\u00AB" }, { "b", "\u00AC", },{ "i",  "\u00AE", },
			 { "o", "\u00B0" }, { "e", "\u00B1" }, { "h", "\u0161" }
		};
		
		String[][] charMap_maps2 = { {"asas","\u2021"}, {"gsgs","\u2030"}, {"xsxs", "\u0160"}, {"hshs","\u2039"},
				{"gg", "\u0152"}, {"pp", "\u017D"}, {"kk", "\u2018"}, {"qq",  "\u201C"}, {"mm","\u201D"}, 
				{ "nn", "\u2022"}, { "bb",  "\u2013"}, { "ii", "\u2014"}, { "oo", "\u02DC"}, { "ee", "\u2122"}, { "hh", "\u203A"}
			 
		};
	}

	/**
	 * Returns the matching rows of one resource file, each tagged with group. Returns null when
	 * wordCount already exceeds 100 or when anything throws, such as a missing resource or a line
	 * with fewer than three fields.
	 */
	public static HashSet<WordLib> loadWords(String filename,String str,String group,String delim,String filterString,String filterKey,boolean isHighLight) {
		
		System.out.println("fileName ========  " + filename);
		if(wordCount>100){
			return null;
		}
		HashSet hashSet = new HashSet<WordLib>();
		// Only the search string is lower-cased, and file lines are compared as read, so
		// upper-case letters in field 0 can fail the startsWith and contains tests.
		str = str.toLowerCase();
		
		// The name is resolved relative to this class's package, so the data tree must sit
		// under com/velvefen/util.
		try(InputStream in_s = TableLib.class.getResourceAsStream("telugu/raw_data_all_in_one/"+filename);
				BufferedReader in = new BufferedReader(new InputStreamReader(in_s))){
			// Stops once 100 rows have matched; with isHighLight the next check ends reading after
			// the first match, so a highlight lookup yields at most one word.
			while(wordCount<100)
			{
				String line = in.readLine();
				if (line==null) {break;}
				if (isHighLight && wordCount==1) {break;}
				// The separator is the second character of delim, escaped with a backslash for the
				// regex: a delim of \| splits on a literal pipe, giving field 0 as the searched
				// text, field 1 the transliteration and field 2 the word.
				String[] words = line.split("\\"+delim.charAt(1));
				
				String iterStr = words[0];
				WordLib word = new WordLib();
				if( iterStr!=null && wordCount<=100){
					
					// filterString is used as a regular expression: the first pattern needs it at
					// the start of field 0, the second after any space, so with filterString ka
					// the text 'raja kali' matches the second.
					String filterString1 = "^"+filterString+".*";
					String filterString2 = ".* "+filterString + ".*";
				
							
				// In highlight mode a start-of-text match is accepted here; a match after a space
				// is accepted in either mode.
				if( (isHighLight && iterStr.matches(filterString1)) || iterStr.matches(filterString2) )
					{
						word.transliteration = words[1];
						word.word = words[2];
						word.translation =  words[2];
						word.group =  group;
						word.translation =  words[2];
						if(isHighLight)word.isExact = true;
						// A word already in the set is not added again, yet wordCount still rises,
						// so duplicates use up the 100-row limit.
						hashSet.add(word);
						wordCount++;	
					}
					
					else if(iterStr.startsWith(str) || iterStr.contains(" "+str) ||  iterStr.matches(filterString1)|| iterStr.matches(filterString2))
					{
						  word.transliteration = words[1];
						  word.word = words[2];
						  word.translation =  words[2];
						  word.group =  group;
						  word.translation =  words[2];
						  if(isHighLight)word.isExact = true;
						  hashSet.add(word);
						  wordCount++;	
					}  
				}
				if (wordCount>100) {break;}
			}
			
			return hashSet;
		}catch(Exception e)	{
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Replaces each character that matches a row's second column with that row's first column and
	 * leaves other characters as they are; for example '1' becomes (char)0xC01. Every character is
	 * compared with every row, so if two rows shared a matched character, the later row would win.
	 */
	public static String getDecodedUnicode(String str)	{
		
		StringBuffer sb = new StringBuffer(str);
		for(int j=0;j<sb.length();j++)	{

			for(int i=0;i<charMap.length;i++)	{

				if(sb.charAt(j) == charMap[i][1]) {
					sb.setCharAt(j, charMap[i][0]);;
				}
			}
		}
		return sb.toString();
	}
		
	/**
	 * Returns an empty set rather than null when tagName is blank after trimming, when no table
	 * prefix fits, or when loading fails. Otherwise it returns a copy of what loadWords found,
	 * with each entry's group set to the trimmed tagName.
	 */
	public static  HashSet<WordLib> getUnicodeList1(String str, String lang,String filterString,String filterKey,String tagName,String delim,boolean isHighLight){
		HashSet hashSet = new HashSet<WordLib>();
		tagName = tagName.trim();
		
		if (tagName==null || tagName.length()==0)  return new HashSet<WordLib>();

		// Reset before loading because loadWords reads and increments this shared counter; a count
		// left over from an earlier lookup would cut this one short or make it return null.
		wordCount = 0;
		
		String filename ="";
		
		// The first row whose second column prefixes the input wins, so a longer prefix listed
		// after a shorter one that also fits is never chosen; column 0 names the file.
		for(int i=0;i<Util.substitutionTable.length;i++) {
			if(str.startsWith(Util.substitutionTable[i][1])) {
				filename = Util.substitutionTable[i][0];
				break;
			}				
		}
		
		System.out.println("fileGroupName =======: "+ filename);
		try	{
			
			if(wordCount<100 && filename.length()>0) {
				HashSet<WordLib> retarry = loadWords(filename,str,tagName,delim,filterString,filterKey,isHighLight);
				if(retarry!=null && retarry.size()>0){
					hashSet.addAll(retarry);
					// addAll has already copied the entries, so emptying the returned set leaves
					// the result intact.
					retarry.clear();
				}
			}
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		return hashSet;
	}
	
	//Internal Classes
	public static class comp implements Comparator<FileInfoLib>{
		/**
		 * Orders files by description length, shortest first. Descriptions of equal length compare
		 * as equal, so a TreeSet or TreeMap using this comparator keeps only one of them.
		 */
		@Override
		public int compare(FileInfoLib m1, FileInfoLib m2) {
			if (m1.fileDescription.length() > m2.fileDescription.length()) {return 1;}
			if (m1.fileDescription.length() < m2.fileDescription.length()) {return -1;}
			return 0;
		}
	}
	
	/**
	 * True when any name starts with iterFileName, so abc finds abc.txt; an empty list gives
	 * false.
	 */
	public static boolean isFileExist(String[] list, String  iterFileName) {
		for (String name : list) {
			if (name.startsWith(iterFileName)) {
				return true;
			}
		}
		return false;
	}
	
	
	/**
	 * Bubble sort into descending frequency: each pass carries the lowest remaining frequency to
	 * the end, so 2,5,3 becomes 5,3,2 in the first pass. Equal frequencies are never swapped, so
	 * ties keep the set's iteration order, and the input set is left unchanged.
	 */
	public static ArrayList<WordLib> sortWordsByFreequency(HashSet<WordLib> hashSet)	{
		
		int i;
		
		ArrayList<WordLib> list = new ArrayList<WordLib>(hashSet);

		for (i = 0; i < list.size(); i++) {
			int j = 1;
			// Positions from size minus i onward already hold their final values, so each pass
			// compares one fewer pair.
			while (j < (list.size() - i)) {

				if((list.get(j - 1)).frequency< (list.get(j)).frequency){

					WordLib dbInfo = list.get(j - 1);
					list.set(j - 1, list.get(j));
					list.set(j, dbInfo);
				}
				j++;
			}
		}
		return list;
	}

}
