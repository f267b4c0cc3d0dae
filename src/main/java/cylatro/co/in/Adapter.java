/*
 * List adapter that shows one name per row. Every element of item must be a Bean, since getView
 * casts it. Rows reuse recycled views and keep their TextView in a ViewHolder tag, so findViewById
 * runs only when a row is first inflated.
 */
package cylatro.co.in;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class Adapter extends BaseAdapter {
	
	  ArrayList<Object> item;
	  Context context;
	  
	  public LayoutInflater layout;
	  public Activity activity;

	  public Adapter(ArrayList<Object> item,Context cx) {
	  this.item = item;
	  context=cx;
	  
	   layout = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  
	  }

	
	 

	  @Override
	  public int getCount() {
	  return item.size();
	  }

	  @Override
	  public Object getItem(int arg0) {
	  return item.get(arg0);
	  }

	  @Override
	  public long getItemId(int arg0) {
	  // Every row reports id 0, so callers cannot tell rows apart by id.
	  return 0;
	  }

	  @Override
	  public View getView(int arg0, View convertView, ViewGroup arg2) {
	  ViewHolder holder;
	  if (convertView == null) {
	   holder = new ViewHolder();

	   convertView = layout.inflate(R.layout.item, null);

	   holder.name = (TextView) convertView.findViewById(R.id.Text1);

	  
	   
	   convertView.setTag(holder);
	  } else {
	   holder = (ViewHolder) convertView.getTag();
	  }

	  Bean bean = (Bean) item.get(arg0);
	  holder.name.setText(bean.getName());

	  
	  
	  return convertView;
	  }

	  public class ViewHolder {
		  ImageView image1;
	  TextView name;
	  
	  
	  }


}
