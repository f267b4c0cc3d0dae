/*
 * Shows a full-screen menu of chart choices inside a tab group: each of six buttons opens a
 * different graph activity as a child of the parent TabGroupActivity, under its own string tag. A
 * separate helper turns paired value and title arrays into a pie chart and launches it as a
 * separate activity through AChartEngine's ChartFactory.
 */
package cylatro.co.in;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.CategorySeries;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.DefaultRenderer;
import org.achartengine.renderer.SimpleSeriesRenderer;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import webservice.co.in.UserFunctions;

public class Piechart extends Activity {
	Button back,monthlypie2,dailyscatter1,barline6,monthlyscatter3,monthlybar4,staffbar5,logout;
	private String[] mMonth = new String[] { "Jan", "Feb", "Mar", "Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec" };
	private UserFunctions userFunction;
	 private GraphicalView mChart;
 
	LinearLayout chartLayout;
    private XYMultipleSeriesDataset dataset;
    private XYMultipleSeriesRenderer multiRenderer;
    private XYSeries visitsSeries;
    private XYSeriesRenderer visitsRenderer;

	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView or the platform throws; the
		// fullscreen flag then hides the status bar for this screen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		 getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.popup);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
		dailyscatter1=(Button) findViewById(R.id.scatter1);
		monthlypie2=(Button)findViewById(R.id.pie2);
		monthlyscatter3=(Button) findViewById(R.id.scatter3);
		monthlybar4=(Button) findViewById(R.id.bar4);
		staffbar5=(Button) findViewById(R.id.bar5);
		barline6=(Button) findViewById(R.id.scatter6);
	
		
		// Every button handler follows one pattern: the intent is built against the parent
		// activity, and the parent is cast to TabGroupActivity so the new screen starts inside the
		// same tab under a string tag; this activity must therefore be hosted by a
		// TabGroupActivity or the cast fails.
		dailyscatter1.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
					Intent edit = new Intent(Piechart.this.getParent(),Dailylinegraph.class);				
					TabGroupActivity parentActivity = (TabGroupActivity)Piechart.this.getParent();
					parentActivity.startChildActivity("dailylinegraph",edit);
				}
			
		});		
		staffbar5.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
					Intent edit = new Intent(Piechart.this.getParent(),Staffbargraph.class);				
					TabGroupActivity parentActivity = (TabGroupActivity)Piechart.this.getParent();
					parentActivity.startChildActivity("staffbargraph",edit);
				}
			
		});
		monthlybar4.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
					Intent edit = new Intent(Piechart.this.getParent(),Bargraph.class);				
					TabGroupActivity parentActivity = (TabGroupActivity)Piechart.this.getParent();
					parentActivity.startChildActivity("bargraph",edit);
				}
			
		});
		barline6.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
					Intent edit = new Intent(Piechart.this.getParent(),Barline.class);				
					TabGroupActivity parentActivity = (TabGroupActivity)Piechart.this.getParent();
					parentActivity.startChildActivity("barline",edit);
				}
			
		});
		monthlyscatter3.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
					Intent edit = new Intent(Piechart.this.getParent(),Linegraph.class);				
					TabGroupActivity parentActivity = (TabGroupActivity)Piechart.this.getParent();
					parentActivity.startChildActivity("linegraph",edit);
				}
			
		});
		monthlypie2.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
					Intent edit = new Intent(Piechart.this.getParent(),Pienew.class);				
					TabGroupActivity parentActivity = (TabGroupActivity)Piechart.this.getParent();
					parentActivity.startChildActivity("pienew",edit);
				}
			
		});
	}

	/**
	 * Builds a pie with one slice per entry of values except the final one, each labelled by the
	 * title at the same index, so title needs at least values.length - 1 entries; the chart is
	 * then launched as a separate activity rather than embedded in this layout.
	 */
	void setupChart(int[] values,String[] title){
		
		CategorySeries series=new CategorySeries("Pie Graph");
		
		// The last value is not added to the chart
		for(int i=0;i<(values.length-1);i++){
			series.add(title[i],values[i]);
			
		}
		// One color per slice, so the color count, the renderer count and the series size all
		// match.
		int[] color=new int[values.length-1];
		
		for(int i=0;i<color.length;i++){
			// Colors are plain integers starting at -256 and rising by 80 per slice: slice 0 gets
			// -256, slice 1 gets -176, slice 2 gets -96.
			color[i]=-256+(i*80);
		}
		DefaultRenderer renderer=new DefaultRenderer();
		for(int i=0;i<color.length;i++){
			// AChartEngine pairs each SimpleSeriesRenderer with the slice at the same position, so
			// renderers must be added in slice order.
			SimpleSeriesRenderer r=new SimpleSeriesRenderer();
			r.setColor(color[i]);
			r.setChartValuesTextSize(20);
			renderer.addSeriesRenderer(r);
		}
		renderer.setChartTitle("Pie Graph");
		renderer.setChartTitleTextSize(12);
		renderer.setZoomButtonsVisible(true);
		// getPieChartIntent wraps the series and renderer in an Intent for the library's own chart
		// activity, with "Pie" as that activity's title.
		Intent intent=ChartFactory.getPieChartIntent(getBaseContext(), series, renderer, "Pie");
		startActivity(intent);
	}
}
