/*
 * Sends a player's score to a server script and turns the outcomes into message lines. checkName
 * validates the name and records why it failed, for getMessage1 and getMessage2. addScore issues a
 * GET request relative to the applet's document base and parses the first reply line as a result
 * code. getSendMessage1 and getSendMessage2 map that code to text: a prize rank, not placed, not a
 * personal best, or a send error.
 */
import java.applet.Applet;
import java.io.DataInputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

public class Entry {
	private String CGI_SCORE;
 	private int NAME_LEN;
 	private int SC_SUU;
	/**
	 * Result of the last checkName call, read by the getMessage methods.
	 */
	private int errnoNmck;
	/**
	 * Server code: 1 to SC_SUU is a prize rank, above SC_SUU is no prize, 0 is not a best score,
	 * SEND_ERROR is a failed send.
	 */
	private int errnoSend;
	private static final int NMCHK_OK = 0;
	private static final int NMCHK_OVER = 1;
	private static final int NMCHK_ANY = 2;
	private static final int NMCHK_ZERO = 3;
	private static final int SEND_ERROR = -99;
	
	private static final String STR_WAIT = "Please wait...";
	
	private static final String STR_BADNAME1 = "You can input to ";
	private static final String STR_BADNAME2 = " characters.";
    private static final String STR_BADNAME3 = "The characters which you can input are";
    private static final String STR_BADNAME4 = "a-z, A-Z, 0-9, blanks, or hyphens.";
    private static final String STR_BADNAME5 = "Please input your name.";
    
  private static final int MSGNO_NOTBEST = 0;
  private static final String STR_RANKING = "";
  private static final String STR_NAMEIN = "Please input your name.";
  private static final String STR_OK = "You are the ";
  private static final String STR_OK2 = " prize!";
  private static final String STR_OUT = "Sorry, You didn't win a prize.";
  private static final String STR_NOTBEST = "Sorry, It isn't your best score.";
  private static final String STR_CLICK = "Push return button";
  private static final String STR_SENDERR1 = "Data transmitting error";
  private static final String STR_SENDERR2 = "";

	private Game main;

	public Entry(
		Applet applet,
		String C_SCORE,
 		int NLEN, 
 		int S_SUU
 	) {
 		main = (Game)applet;
 		CGI_SCORE = C_SCORE;
 		NAME_LEN = NLEN;
 		SC_SUU = S_SUU;
		errnoNmck = NMCHK_OK;
 		// Before any send, this value makes getSendMessage1 report no prize.
 		errnoSend = SC_SUU + 1;
	}

 	/**
 	 * URL-encodes one character at a time, swapping the encoded forms of backslash and question
 	 * mark for fixed two-byte escapes.
 	 */
 	public String encode2(String str) {
			String result = "";
				String sSource = null;
			for (int i = 0; i < str.length(); i++) {
				sSource = URLEncoder.encode(str.substring(i, i + 1));
				if (sSource.equals("%5C")) sSource = "%81%95";
				if (sSource.equals("%3F")) sSource = "%81%60";
				result += sSource;
			}
		return result;
	}
	
	
	/**
	 * Returns true when the name is rejected.
	 */
	public boolean checkName(String myname) {
 		char[] carray = new char[NAME_LEN];
 		
 		// Checked before getChars so the copy cannot overflow the NAME_LEN buffer.
 		if (myname.length() > NAME_LEN) {
			errnoNmck = NMCHK_OVER;
			return true;
 		}
		if (myname.length() == 0) {
			errnoNmck = NMCHK_ZERO;
			return true;
		}
 		
 		myname.getChars(0, myname.length(), carray, 0);
 		for (int i = 0; i < myname.length(); i++) {
 			char c = carray[i];
 			if ((c >= 'a' && c <= 'z') 
 			|| (c >= 'A' && c <= 'Z') 
 			|| (c >= '0' && c <= '9') 
 			|| c == ' ' 
 			|| c == '-' 
 			|| c >= 256) {
 				continue;
 			}
			// あんま精密にチェックしても仕方ない
			errnoNmck = NMCHK_ANY;
 			return true;
 		}
 		
		errnoNmck = NMCHK_OK;
 		return false;
 	}

 	public boolean addScore(
 		String[] nameField,
 		String[] dataField
	) {
		// Joins pairs as "a=1&b=2"; fields are used as given, and the arrays must be the same
		// length.
		String query = "";
		for (int i = 0; i < nameField.length; i++) {
			query += nameField[i] + "=" + dataField[i];
			if (i < nameField.length - 1) query += "&";
		}
		return addScore(query);
	}

 	public boolean addScore(String query) {
		
		main.showStatus("NOW SENDING ...");
		
		try {
			URL url = new URL(main.getDocumentBase(), CGI_SCORE + "?" + query);
			URLConnection connection = url.openConnection();
			connection.setDoInput(true);
			connection.setUseCaches(false);
			
			try (DataInputStream in = new DataInputStream(connection.getInputStream())) {
				// A reply line that is not a number throws and is handled as a send error below.
				errnoSend = Integer.parseInt(in.readLine());
			}
			
			main.showStatus("");
		} 
		catch (Exception e) {
			if (main.debug) System.out.println("Entry:" + e);
			else System.out.println("Entry: Error");
			
			main.showStatus("Entry: Error");
			
			errnoSend = SEND_ERROR;
			// True signals failure, matching checkName's convention.
			return true;
		}

		return false;
 	}
	

	public String getMessage2() {
		switch (errnoNmck) {
			case NMCHK_OK:
				return STR_NAMEIN;
			case NMCHK_OVER:
				return STR_BADNAME1 + NAME_LEN + STR_BADNAME2;
			case NMCHK_ANY:
				return STR_BADNAME4;
			case NMCHK_ZERO:
				return STR_BADNAME5;
			default:
				return "";
		}
	   
	}
	   
	/**
	 * Only an invalid-character error needs this first line; other states leave it empty.
	 */
	public String getMessage1() {
		switch (errnoNmck) {
			case NMCHK_OK:
				return "";
			case NMCHK_OVER:
				return "";
			case NMCHK_ANY:
				return STR_BADNAME3;
			case NMCHK_ZERO:
				return "";
			default:
				return "";
		}
    }

	// 準備中
	public String getWaitMsg() {
		return STR_WAIT;
	}

	// 名前入れて
	public String getInputMsg() {
		return STR_NAMEIN;
	}
	
	public String getSendMessage2() {
		if (errnoSend == SEND_ERROR) return STR_SENDERR2;
		return STR_CLICK;
	}

	public String getSendMessage1() {
		// Negative codes other than SEND_ERROR give an empty line.
		if (errnoSend > 0 && errnoSend <= SC_SUU) 
			return STR_OK + GetRankLayout(errnoSend) + STR_OK2;
		else if (errnoSend > SC_SUU) return STR_OUT;
		else if (errnoSend == 0) return STR_NOTBEST;
		else if (errnoSend == SEND_ERROR) return STR_SENDERR1;
		else return "";
	}

	public static String GetRankLayout (int rank) {
		// Pads the number to three characters: rank 2 becomes "  2nd" and rank 11 becomes " 11th".
		// Only 1, 2 and 3 get their own suffixes.
		String temp = "   " + rank;
		temp = temp.substring(temp.length() - 3);
		String result;
		
		switch (rank){
			case 1: result = temp + "st"; break;
			case 2: result = temp + "nd"; break;
			case 3: result = temp + "rd"; break;
			default: result = temp + "th";
		}
	
		return result;
	}
	
	
}
