package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;

import main.GameMIDlet;

public class LeaderboardClient {
	/**
	 * Set only by fetchMidn; until then, string concatenation writes the text "null" into the
	 * request URLs.
	 */
	public static String midn;
	  /**
	   * Static so ScoreScreen can read it. It holds "YES" after a successful scoreboard parse, and
	   * otherwise a status or error text.
	   */
	  public static String message ="" ;
	  /**
	   * Count of '#'-delimited rows found by the last parseScores call. ScoreScreen uses it to
	   * decide whether the online table has data and how many rows to draw.
	   */
	  public int entryCount ;
	  String lastError,action = null;
	  public static String supportNumber = "915550100000";
	  /**
	   * Raw "name,score" rows from the last parse; each non-empty reply replaces it with a new
	   * 10-slot array.
	   */
	  public String scoreRows[] = null;
	  public String names[] = null;
	  InputStream  input = null;
	  HttpConnection connection = null;
	  String result = null;
	  
	  ScreenRenderer canvas;
	  public ScoreEntry[] rows;
	  
	  /**
	   * Creates one ScoreEntry per leaderboard slot so fetchScoreBoard can assign name and score
	   * without null checks. A slot that a later fetch does not overwrite keeps its older values.
	   */
	  public LeaderboardClient(ScreenRenderer canvas){
		  this.canvas=canvas;
		  rows = new ScoreEntry[ScoreScreen.maxEntries];
		  for (byte k = 0; k < ScoreScreen.maxEntries; k++) {
			  rows[k]=new ScoreEntry();
				  
			  }
		  }
	  /**
	   * Reads at most 128 bytes, drops everything up to and including the first space, and trims
	   * the rest into midn. For example, "status abc123" becomes "abc123", and a reply with no
	   * space is kept whole because indexOf gives -1 and the cut starts at 0. An empty reply
	   * leaves midn empty, and any failure sets message to "Connection Error.".
	   */
	  public void fetchMidn() {
	      String req_url = GameMIDlet.config.getProperty( "midnURL" );
		  String urlString = (( !req_url.startsWith("http://") && !req_url.startsWith("https://") ) ? "http://" : "")+req_url;
	      try{
	      connection = ConnectionFactory.open(urlString, 3 );
	      lastError = "conn created";
		  }catch (Exception e) {
			message="Connection Error.";
			return;
		  }
		 try{
	      connection.getResponseCode();
	      input = connection.openInputStream();
	      byte buffer[] = new byte[128];
	      int length = 0;
	      byte ch = (byte)input.read();
	      
	    	  buffer[0] = ch;
	    	  // Stops when read returns -1 (still -1 after the byte cast) or when the buffer is
	    	  // full, so longer replies are cut to 128 bytes.
	    	  while(ch != -1 && length < buffer.length){//EOF
	          buffer[length] = ch;
	          ch = (byte)input.read();
	          lastError=lastError+ch;
	          length++;
	    	  }
	      

	      input.close();
	      midn= new String(buffer,0,length);
	      if(midn.equals("")||midn.length()<=0){
	    	  midn="";
	    	  return;
	      }
	      midn = midn.substring(midn.indexOf(' ')+1,midn.length());
	      
	      midn = midn.trim();
		 }
	      catch (IOException e)
	        {
	        message="Connection Error.";
	        
	        }
		 catch (Exception e)
	        {
	        message="Connection Error.";
	        
	        }
		 finally{
			 // Runs on every path once the connection exists, including the early return for an
			 // empty reply.
			 close();
		 }
	}
	  // Closes the stream and the connection of the last request, if still open.
	  private void close() {
	      try {
	          if(input!=null) {
	        	  input.close();
	        	  input=null;
	          }
	          if(connection!=null){
	    		  connection.close();
	              connection=null;
	          }
	      } catch (IOException e) {
	      }
	  }
	  /**
	   * Sends the name URL-encoded and the score as given, then reads up to 128 bytes in chunks.
	   * If "NO" appears anywhere in the reply, the "not among" message is chosen; any other reply
	   * gives the "among" message. A non-200 status or an IO failure sets a retry message, while a
	   * failure to open only records lastError and leaves message as it was.
	   */
	  public void submitScore(String name, String score){
		  action = "SubmitScore";
		    String midn = LeaderboardClient.midn;
		    String gameid = GameMIDlet.config.getProperty( "gameid" );
		    String req_url = GameMIDlet.config.getProperty( "leaderboardURL" );
		    String urlString = ( !req_url.startsWith("http://") && !req_url.startsWith("https://") ) ? "http://"+req_url
		               : req_url;
		    
		    urlString =  urlString+"?ac="+action+ "&midn="+midn+"&gameid="+gameid+"&name="+URLEncoder.encode(name)+"&score="+score;
		    try {
			      connection = ConnectionFactory.open(urlString, 3);
			      System.out.println("httpConnect done " + connection);
			    }
			    catch (Exception e) {
			      lastError = e.getMessage();
			      System.out.println(e);
			      e.printStackTrace();
			      return;
			    }
		try{
		      System.out.println("conn.getResponseCode() " +connection.getResponseMessage());     
		      if (connection.getResponseCode() == 200) 
		      { 
		        input = connection.openInputStream();
		        byte buffer[] = new byte[128];
		        int length = 0,ch = 0;
		              while (length<buffer.length && (ch = input.read(buffer, length, buffer.length - length)) >= 0)
		                length+=ch;
		              input.close();
		              if(new String(buffer, 0, length).indexOf("NO")==-1){
		            	  message="You are among the top 10 Scoreres.";
		              }
		              else{	  
		            	  message="You are not among the top 10 Scoreres.";
		              }		     
		           		     
		      }      
		      else{
		        lastError= "Response Not ok";
		        message="Connection failed, Please try again later.";
		        }
		      connection.close();
		      }
		      catch (IOException e)
		        {
		        message="Connection failed. Please try again later.";
		        
		        }
		      finally{
	              try {
	                  if(input!=null) {
	                	  input.close();
	                	  input=null;
	                  }
		          } catch (IOException e) { 
	              lastError = e.getMessage();}
	              try {
	            	  if(connection!=null){
	            		  connection.close();
	                      connection=null;
	                  }
	              } catch (IOException e) {
	              }  
		     }
		    
		      
	  }
	  /**
	   * Unlike the other requests, the query is appended before the scheme check. The reply is
	   * read up to 256 bytes and passed to parseScores, and the parse result becomes message, so
	   * "YES" tells ScoreScreen that scoreRows holds fresh rows.
	   */
	  public void fetchScoreBoard(){
		    action = "ScoreBoard";
		    lastError = "getting midn n gameid";
		    String gameid = GameMIDlet.config.getProperty( "gameid" );
		    lastError = "midn n gameid set";
		    String req_url = GameMIDlet.config.getProperty( "leaderboardURL" );
		    req_url +=  "?ac="+action+ "&midn="+LeaderboardClient.midn+"&gameid="+gameid ;
		    String urlString = ( !req_url.startsWith("http://") && !req_url.startsWith("https://") ) ? "http://"+req_url
		               : req_url;
		    System.out.println("url..." +req_url);
		    try{
		      try{
		      
		    	  connection = ConnectionFactory.open(urlString, 3 );
		    	  lastError = "conn created";
			  }catch (Exception e) {
				message="Connection Error.";
				return;
			  }
		      connection.getResponseCode();
		      input = connection.openInputStream();
		      byte buffer[] = new byte[256];
		      int length = 0;
		      byte ch = (byte)input.read();
		      buffer[0] = ch;
		      while(ch != -1 && length < buffer.length){//EOF
		          buffer[length] = ch;
		          ch = (byte)input.read();
		          lastError=lastError+ch;
		          length++;
		      }
		      input.close();
		      String scores = new String(buffer,0,length);
		      message="";
		      try{
		      
		      message = parseScores(scores);
		      }
			  catch (Exception e) {
				message="Connection Error.";
			  }
			  finally{
				  // result feeds the row copy below. If reading fails before parsing, result and
				  // scoreRows still hold the previous call's values, and the copy repeats them.
				  result = message;
			  }
			}
		    catch (IOException e)
		    {
		    message="Connection Error.";
		    
		    }
			catch (Exception e)
		    {
		    message="Connection Error.";
		    
		    }
		 finally{
			 close();
		 }
			
			// Each row has the form "name,score": the trimmed text before the first comma becomes
			// the name, and the text after it is parsed as the score, so "Bob,120" gives Bob and
			// 120. At most maxEntries rows are copied, and a null row ends the copy.
			if(scoreRows!=null&&result.equals("YES")){
		        int nrows = scoreRows.length;
				if(nrows >= ScoreScreen.maxEntries)
					nrows = ScoreScreen.maxEntries;
		        for(int i=0; i<nrows;i++){
		        	String item = scoreRows[i];
		        	if(item==null) break;
		        	rows[i].name = item.substring(0, item.indexOf(",")).trim();
		        	rows[i].score = Integer.parseInt(item.substring(rows[i].name.length()+1,item.length()).trim());
		        	}
		        	return;
		                	
		        	}
		    }
	  
	
	
	  
	  /**
	   * Skips the text before the first '#'; each following '#' closes one trimmed row. For
	   * example, "ok#Ann,90#Bob,75#" gives "Ann,90" and "Bob,75" with entryCount 2, and text after
	   * the last '#' is ignored. Only an empty string returns "NO". Text with no '#' returns "YES"
	   * with no rows, and at most 10 rows are kept.
	   */
	  public String parseScores(String scores){
	    String result = null;
	    scoreRows = null;
	    int p1, p2,i;
	    p1 = scores.indexOf("#")+1;
	    int len = scores.length();
	    entryCount=0;
	    
	    if(len > 0){
	        scoreRows = new String[10];
	        i = 0;
	        try{
	        	    for(; i<len&&i<scoreRows.length&&scores.indexOf('#',p1)!=-1; i++){
	        	        p2 = scores.indexOf('#',p1);
	        	        
	        	        scoreRows[i] =scores.substring(p1,p2).trim();
	        	        scores= scores.concat(scoreRows[i]);
	        	        p1 = p2+1;
	        	        entryCount++;
	        	    }
	        	    return "YES";
	        	    
	        }catch(Exception e){
	        	    // If splitting throws, the text from p1 onward is kept as one more row, and
	        	    // the result is still "YES".
	        	    if(i < scoreRows.length && p1 <= scores.length()){
	        	        scoreRows[i] = scores.substring(p1).trim();
	        	    }
	        	    result = "YES";
	        }
	    }
	    else
	        result = "NO";
	        
	    return result; 
	  }

}
