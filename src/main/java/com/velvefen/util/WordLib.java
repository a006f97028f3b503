/*
 * Holds one dictionary entry found by TableLib, which fills word and translation from the same
 * field. Equality and hashing use only word, so a HashSet keeps one entry per word string, and
 * wordComparator orders entries alphabetically by word.
 */
package com.velvefen.util;

import java.util.Comparator;

public class WordLib {
	public String word = "";
	public Integer frequency = 0;
	public String group = "";
	public String source = "";
	public String translation = "";
	public String transliteration = "";
	
	public int index = -1;
	public int count = 0;
	
	public boolean isExact = false;
	public boolean isMarked;
	
	/**
	 * Writes each char as a backslash, u and four hex digits: OR-ing with 0x10000 forces five hex
	 * digits and substring(1) drops the leading 1, so 'A' (0x41) gives 0041.
	 */
	public static String toUnicode(String str)	{
		String unicode = "";
		for (int i = 0; i < str.length(); i++) {
			
			unicode += "\\u" + Integer.toHexString(str.charAt(i) | 0x10000).substring(1);
		}
		return unicode;
	}
	
	 @Override
	    public boolean equals(Object obj) 
	    {
	        if(obj instanceof WordLib)	{
	            WordLib pp = (WordLib)obj;
	            return (this.word.equals(pp.word)) ;
	        } else {
	            return false;
	        }
	    }

	    //overriding the hashCode()
	    @Override
	    public int hashCode() 
	    {
	        return this.word.hashCode();
	    }
	    
	    public static Comparator<WordLib> wordComparator = new Comparator<WordLib>() {

			@Override
			public int compare(WordLib arg0, WordLib arg1) {
				
				return (arg0.word.compareTo(arg1.word));
			}
		}; 
	
	@Override
	public String toString() {
		
		return word + "  " + translation;
	}
}
