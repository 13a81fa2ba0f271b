/*
 * Shows a list of bank card records as Android list rows and shows toast messages for the result
 * of a card deletion request. getView reuses recycled rows through a ViewHolder kept in each row's
 * tag, then fills the row from the record at that position and loads the logo through the shared
 * image loader. The constructor registers the adapter with its AddBankCardModel, so the model's
 * replies come back through OnMessageResponse, which acts only on URLs ending in
 * /user/delBankCard.
 */
package com.caltavan.ecmobile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxStatus;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.caltavan.BeeFramework.model.BusinessResponse;
import com.caltavan.BeeFramework.view.ToastView;
import com.caltavan.ecmobile.EcmobileApp;
import com.caltavan.ecmobile.R;
import com.caltavan.ecmobile.model.AddBankCardModel;
import com.caltavan.ecmobile.protocol.QueryUserBankCardResponse;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class QueryBankUserAdapter extends BaseAdapter implements BusinessResponse{
	private Context context;
	public LayoutInflater flater;
	/**
	 * Kept as the caller's own list, not a copy, so count, items and rows always reflect its
	 * current contents.
	 */
	public ArrayList<QueryUserBankCardResponse>  list;
	private AddBankCardModel addbankcardModel;
	public QueryBankUserAdapter(Context context,ArrayList<QueryUserBankCardResponse> list){
		this.context=context;
		flater=LayoutInflater.from(context);
		this.list=list;
		// Registering here routes every response from this model to OnMessageResponse for as long
		// as the adapter lives.
		this.addbankcardModel=new AddBankCardModel(context);
		addbankcardModel.addResponseListener(this);
	}
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int position) {
		return list.get(position);
	}
	@Override
	public long getItemId(int position) {
		// Ids are plain positions, so a row's id changes when items before it are added or
		// removed.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder   holder;
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once and stored in the tag for later reuse.
		if(convertView==null){
			  holder = new ViewHolder ();   
			  convertView = flater.inflate(R.layout.bankcard_list, null);
			  holder.tx_name=(TextView) convertView.findViewById(R.id.tx_name);
			  holder.tx_card=(TextView) convertView.findViewById(R.id.tx_card);
			  holder.tv_Bankcode=(TextView) convertView.findViewById(R.id.tv_Bankcode);
			  holder.iv_logo1=(ImageView) convertView.findViewById(R.id.iv_logo1);
			  convertView.setTag( holder);   
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		final QueryUserBankCardResponse qbr = list.get(position);
		ImageLoader.getInstance().displayImage(qbr.Logo,holder.iv_logo1,EcmobileApp.options);
		   
		// The view names do not match the fields: tx_name shows Openbank, tx_card shows Bankcode,
		// and tv_Bankcode shows Bankname.
		holder.tx_name.setText(qbr.Openbank);
		holder.tx_card.setText(qbr.Bankcode);
		holder.tv_Bankcode.setText(qbr.Bankname);
		
		return convertView;
	
	}
	public class ViewHolder {     
		     Button bt_del;
		     TextView tx_name; 
		     TextView tx_card; 
		     TextView tv_Bankcode; 
		     ImageView iv_logo1; 
		     LinearLayout ll_queryuser;
	 } 
	
	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		if(url.endsWith("/user/delBankCard")){
			Resources resource = context.getResources();
			// Nothing is shown unless succeed is 1. Then code 1 shows the success toast, 502 and
			// 503 show the delbankcardfailed and Record_does_not_exist strings, and any other code
			// shows nothing.
			if(addbankcardModel.delresponse.status.succeed==1){
				if(addbankcardModel.delresponse.code==1){
					Log.e("jdoe", String.valueOf(addbankcardModel.delresponse.status.succeed)+"12356");
					ToastView toast = new ToastView(context,"删除成功");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					return;
				}else if(addbankcardModel.delresponse.code==502){
					ToastView toast = new ToastView(context,resource.getString(R.string.delbankcardfailed));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}else if(addbankcardModel.delresponse.code==503){
					ToastView toast = new ToastView(context,resource.getString(R.string.Record_does_not_exist));
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
				}
			}
		}
	}
}
