/*
 * Parses a question-list reply into entries of this same class, each holding an Id and a Question.
 * It also stores the total, as text, and a succeed flag.
 */
package com.caltavan.ecmobile.protocol;

import com.external.activeandroid.Model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryBaesQuestionResponse extends Model {
	
	 /**
	  * Entries in list are instances of this class but use only Id and Question. Their own list
	  * stays empty, and their total and status stay null.
	  */
	 public ArrayList<QueryBaesQuestionResponse> list;
	
	 public String total;
	 public int Id;
	 public String Question ;
	 public STATUS status;
	 
	 public QueryBaesQuestionResponse(){
		 
		 this.list =  new ArrayList<QueryBaesQuestionResponse>();
	 
	 }


	public void fromJson(JSONObject jsonObject) throws JSONException {

		if (jsonObject != null) {

			// Requires data.list to be an array of objects. An empty array adds nothing to the
			// list.
			JSONArray array = jsonObject.optJSONObject("data").optJSONArray("list");
			
			for (int i = 0; i < array.length(); i++) {
				JSONObject subItemObject = array.getJSONObject(i);
				QueryBaesQuestionResponse q = new QueryBaesQuestionResponse();
				q.Id = subItemObject.optInt("Id");
				q.Question = subItemObject.optString("Question");
				list.add(q);
	
			}
		
			this.total = jsonObject.optJSONObject("data").optString("total");
			this.status = new STATUS();
			// Unlike optInt, getInt throws JSONException when succeed is missing or not a number.
			// That exception is raised after the list and total have already been filled.
			this.status.succeed =jsonObject.optJSONObject("status").getInt("succeed");
			
		}

	}





	/**
	 * Writes only this object's own total, Id and Question. The list entries and status are not
	 * included.
	 */
	public JSONObject toJson() throws JSONException {
		JSONObject itemObject = new JSONObject();
		
		itemObject.put("total", this.total);
		itemObject.put("Id", this.Id);
		itemObject.put("Question", this.Question);
		

		return itemObject;
	}

}
