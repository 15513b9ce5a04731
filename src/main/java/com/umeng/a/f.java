/*
 * Reads update fields from JSON: when "update" exists and isn't "no" in any case, it copies
 * update_log, version and path into b, c and d and sets a. A missing key throws, is swallowed, and
 * leaves a false.
 */
package com.umeng.a;

import com.umeng.common.net.n;

import org.json.JSONObject;

public class f extends n
{
  public String d;
  public String b = null;
  public boolean a = false;
  public String c = null;


  public f(JSONObject json) {
      super(json);
	  try{
		  if(json.has("update") && !json.getString("update").toLowerCase().equals("no"))
		  {
			  this.b = json.getString("update_log");
			  this.c = json.getString("version"); 
			  this.d = json.getString("path");
			  this.a = true;
	 	  }
	  }catch(Exception e)
	  {

	  }
  }
  
	
}
