/*
 * Holds character tests and shared strategies for writing JSON text. Quote policies decide whether
 * a string needs quotes, and escapers write it with escapes to an Appendable. The lenient policy
 * quotes on any whitespace, delimiter, control or escape-needing character, a leading digit or
 * minus, or a literal word. The strict policy quotes on a leading delimiter, a later terminator,
 * an escape-needing character, a literal word, or text that parses as a number; the always policy
 * quotes everything. The two escapers differ only in that the slash escaper also escapes '/'.
 */
package json.util;

import java.io.IOException;

class JsonSyntax {
	
	/**
	 * Single shared instances; the private constructors allow no others, and the classes hold no
	 * fields.
	 */
	public static final LenientQuotePolicy lenientQuote = new LenientQuotePolicy();
	public static final AlwaysQuotePolicy alwaysQuotePolicy = new AlwaysQuotePolicy();
	public static final StrictQuotePolicy strictQuote = new StrictQuotePolicy();
	public static final PlainEscaper plainEscaper = new PlainEscaper();
	public static final SlashEscaper slashEscaper = new SlashEscaper();

	public interface JsonEscaper { public void escape(String s, Appendable out); }
	
	public interface QuotePolicy { public boolean shouldQuote(String s); }

	/**
	 * Strings shorter than 3 return early, since "NaN" is the shortest literal; the first
	 * character picks which single literal to compare against.
	 */
	public static boolean isLiteral(String s){

		if (s.length() < 3){
			return false;
		}
		char c = s.charAt(0);
		if (c == 'n' ){ return s.equals("null");	
		}else if (c == 't' ){	return s.equals("true");
		}else if (c == 'f' ){	return s.equals("false");
		}else if (c == 'N' ){	return s.equals("NaN");
		}else							return false;
	}

	/**
	 * Only carriage return, line feed, tab and space count.
	 */
	public static boolean isWhitespace(char c){
		return c == 13 || c == 10 || c == 9 || c == 32;
	}
	
	public static boolean isDelimiter(char c){
		return c == '{' || c == '[' || c == ',' || c == '}' || c == ']' || c == ':' || c == '\'' || c == '"';
	}

	/**
	 * Backspace, form feed and newline; only the lenient policy uses this test.
	 */
	public static boolean isSpecialControl(char c){
		return c == '\b' || c == '\f' || c == '\n';
	}

	/**
	 * Unlike isDelimiter, this excludes the opening brackets and both quote marks.
	 */
	public static boolean isTerminator(char c){
		return c == '}' || c == ']' || c == ',' || c == ':';
	}
	
	/**
	 * Matches 0x00-0x1F, 0x7F-0x9F and 0x2000-0x20FF.
	 */
	public static boolean needsUnicodeEscape(char c){
		return (c >= 0 && c <= 0x1F) || (c >= 127 && c <= 159) || (c >= 8192 && c <= 8447);
	}

	static class LenientQuotePolicy implements QuotePolicy
	{
		private LenientQuotePolicy() {}

		@Override
		public boolean shouldQuote(String s) {
	
			// A null string is never quoted.
			if (s == null ){
				return false;
			}
			int size = s.length();
			
			if ( size == 0 ){ return true; }
							
			// trim returns the same instance only when no leading or trailing character is at or
			// below a space, so a different reference means padding that quotes would preserve.
			if ( s.trim() != s){
				return true;
			}	
			char cFirst = s.charAt(0);
																
			// A leading digit or minus quotes the string even if the rest is not numeric, e.g.
			// "42abc".
			if ( ( cFirst >= '0' && cFirst <= '9') || cFirst == '-' ){
				return true;
			}	
			else {
				for (int i = 0; i < size; i++){
					char b = s.charAt(i);													
				
					if (isWhitespace(b)){ return true;
					}else if (isDelimiter(b)){	return true;								
					}else if(isSpecialControl(b)){ return true;
					}else if(needsUnicodeEscape(b)){return true;
					}					
				}
			}
			
			if (isLiteral(s))	{
				return true;
				
			}else {
				return false;
			}	
		}		
	}

	static class AlwaysQuotePolicy implements QuotePolicy
	{
		private AlwaysQuotePolicy() {}

		@Override
		public boolean shouldQuote(String s){ return true; }		
	}

	static class StrictQuotePolicy implements QuotePolicy
	{
		private StrictQuotePolicy() {}

		@Override
		public boolean shouldQuote(String s) {
	
			// A null string is never quoted.
			if (s == null ){
				return false;
			}
			int size = s.length();
			
			if ( size == 0 ){ return true; }
							
			if ( s.trim() != s){
				return true;
			}	
			char cFirst = s.charAt(0);
			// Only the first character is tested against all delimiters; later characters are
			// tested only against terminators, so "a[b" stays unquoted while "a:b" is quoted.
			if ( isDelimiter(cFirst) || needsUnicodeEscape(cFirst)) { return true; }

			for (int i = 1; i < size; i++){

				char b = s.charAt(i);							
				if (isTerminator(b) || needsUnicodeEscape(b)){					
					return true;
				}
			}
			if (isLiteral(s) ){
				return true;
			}		
			//Test Number
			cFirst = s.charAt(0);
			// Quotes text that reads as a number. For "-1.5e+3": the integer loop stops at '.',
			// the fraction loop stops at 'e', the sign is skipped, and the last loop reaches the
			// end, so it returns true. "1e" and "1e+" return false, and "-" alone returns true.
			if ( cFirst >= '0' && cFirst <= '9' || cFirst == '-' ){	
				
			}else{
				return false;
			}
						
			int i = 1;	
			for (; i < size; i++){
				cFirst = s.charAt(i);										
				if ( cFirst < '0' || cFirst > '9'){						
					break;
				}
			}							
				
			// Plain integers such as "123" end here.
			if ( i == size){
				return true;

			}else if ( cFirst == '.' ){
				i++;
				
			}//Fall though
	
			for (; i < size; i++){
				cFirst = s.charAt(i);										
				if ( cFirst < '0' || cFirst > '9'){						
					break;
				}					
			}	
		
			if ( i == size){	
				return true;
			}else if ( cFirst == 'E' || cFirst == 'e' ){
				if ( i + 1 == size ){ return false; }
				char c = s.charAt(i+1);
				if ( c == '+' || c == '-'){
					i++;  
					if (i+1 == size){
						return false;  
					}else {				
						i++;
						cFirst = s.charAt(i);
					}					
				}else{
					i++;
				}
			}
			// An exponent marker with nothing after the sign handling is not a number.
			if ( i == size){
				return false;
			}
			
			//Fall though
			for (; i < size; i++){
				cFirst = s.charAt(i);										
				if ( cFirst < '0' || cFirst > '9'){						
					break;
				}					
			}	
			if ( i == size){
				return true;
			}else { 
				return false; 
			}						
		}
	}

	static class PlainEscaper implements JsonEscaper {
		private PlainEscaper() {}

		@Override
		public void escape(String s, Appendable out) {
            try {
                int len = s.length();
                for(int i = 0; i < len;i++) {
                    char c = s.charAt(i);
                    switch(c) {
                        case '\\':
                            out.append("\\\\");
                            break;
                        case '"':
                            out.append("\\\"");
                            break;
                        case '\b':
                            out.append("\\b");
                            break;
                        case '\t':
                            out.append("\\t");
                            break;
                        case '\n':
                            out.append("\\n");
                            break;
                        case '\f':
                            out.append("\\f");
                            break;
                        case '\r':
                            out.append("\\r");
                            break;
                        default:
				        	// Tab, newline and carriage return are caught by their cases above, so
				        	// only the remaining controls reach this test.
				        	if (needsUnicodeEscape(c)){
                                out.append("\\u");
                                out.append("0123456789ABCDEF".charAt((c >> 12) & 0xF));
                                out.append("0123456789ABCDEF".charAt((c >> 8) & 0xF));
                                out.append("0123456789ABCDEF".charAt((c >> 4) & 0xF));
                                out.append("0123456789ABCDEF".charAt(c & 0xF));
                                break;
					        }
                            out.append(c);
                    }
                }
            } catch(IOException ex) {
                // An IOException from the Appendable is rethrown unchecked, so callers need no
                // checked handling.
                throw new RuntimeException("Impossible Exception");
            }
        }
    }

	/**
	 * Same escaping as PlainEscaper, except that '/' is also written as \/.
	 */
	static class SlashEscaper implements JsonEscaper {
		private SlashEscaper() {}

		@Override
		public void escape(String s, Appendable out) {
            try {
                int len = s.length();
                for(int i = 0; i < len;i++) {
                    char c = s.charAt(i);
                    switch(c) {
			            case '"':    out.append("\\\"");   break;
			            case '\\':   out.append("\\\\");   break;
			            case '\b':   out.append("\\b");    break;
			            case '\f':   out.append("\\f");    break;
			            case '\n':   out.append("\\n");    break;
			            case '\r':   out.append("\\r");    break;
			            case '\t':   out.append("\\t");    break;
			            case '/':    out.append("\\/");    break;
				        default:
		         		    if (needsUnicodeEscape(c)){
                                out.append("\\u");
                                out.append("0123456789ABCDEF".charAt((c >> 12) & 0xF));
                                out.append("0123456789ABCDEF".charAt((c >> 8)  & 0xF));
                                out.append("0123456789ABCDEF".charAt((c >> 4)  & 0xF));
                                out.append("0123456789ABCDEF".charAt(c & 0xF));
                                break;
				            }         
                            out.append(c); 		      	                             
                    }
                }
            } catch(IOException ex) {
                // An IOException from the Appendable is rethrown unchecked.
                throw new RuntimeException("Impossible Error");
            }
        }
    }
}
