/*
 * Shows a route as ordered map points in itemOverlay, read from the marks of the CRoadBean passed
 * in the intent, and lets the user edit them unless browsing. Each tap or search makes a new
 * MKSearch whose MapSearchHandler carries a tag for that request. Saving needs two points and
 * plans driving segments one at a time from segment 0, while setRoutes and setDistance collect the
 * results. save writes the points, routes and summed distance into croad, returns it with result
 * 20 and opens RoadEditActivity.
 */
package com.lanbezo.carpool.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKPlanNode;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.PoiOverlay;
import com.lanbezo.carpool.app.dispatch.MapSearchHandler;
import com.lanbezo.carpool.mapitem.CRoadBean;
import com.lanbezo.carpool.mapitem.MapRoadOverlay;

import java.util.ArrayList;
import java.util.List;

/**
 * 路线地图：显示路线的起点、途经点和终点，点击地图加点，搜索地点，保存时逐段规划路线。
 * 以 brower = "1" 打开时只读（好友的路线）。
 */
public class MapRoadActivity extends MapActivity {
	public MapView mapView;
	public View infoView;
	public String browseMode;
	public int roadType;
	public ProgressDialog progressDialog;

	private BMapManager mapManager;
	private CRoadBean croad;
	private MapRoadOverlay itemOverlay;
	private PoiOverlay poiOverlay;
	private String city = "";
	private String routes;
	private int distance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_road);
		// The intent must carry a croad extra, because roadType reads from it at once.
		croad = (CRoadBean) getIntent().getParcelableExtra("croad");
		browseMode = getIntent().getStringExtra("brower");
		roadType = croad.getUserType();

		mapManager = new BMapManager(getApplication());
		mapManager.init("YOUR_BAIDU_MAP_KEY", null);
		super.initMapActivity(mapManager);
		mapManager.start();

		mapView = (MapView) findViewById(R.id.map_road_view);
		mapView.getController().setZoom(13);
		GeoPoint center = MainMapActivity.getDefaultPoint();
		infoView = LayoutInflater.from(this).inflate(R.layout.map_road_pop, null);
		mapView.addView(infoView, new MapView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, null, 0, 0, MapView.LayoutParams.BOTTOM_CENTER));
		infoView.setVisibility(View.GONE);

		itemOverlay = new MapRoadOverlay(getResources().getDrawable(R.drawable.pin_begin), this);
		List<OverlayItem> items = new ArrayList<OverlayItem>();
		String marks = croad.getMarks();
		if (marks != null && marks.length() > 0) {
			String[] points = marks.split(";");
			for (int i = 0; i < points.length; i++) {
				String[] p = points[i].split(",");
				// Each mark is name,longitude,latitude, and GeoPoint takes latitude first in
				// millionths: "A,116.5,39.5" gives GeoPoint(39500000, 116500000).
				GeoPoint point = new GeoPoint((int) (Double.parseDouble(p[2]) * 1e6), (int) (Double.parseDouble(p[1]) * 1e6));
				// The snippet holds the tag: the first point gets begin, the last gets end and
				// those between get tujing. A single mark gets only begin, because i == 0 is
				// tested first.
				items.add(new OverlayItem(point, p[0], i == 0 ? "begin" : i == points.length - 1 ? "end" : "tujing"));
			}
			center = items.get(0).getPoint();
		}
		itemOverlay.setItems(items);
		mapView.getController().setCenter(center);

		// Any browse mode other than "1", including no extra at all, enables editing.
		if (!"1".equals(browseMode)) {
			// 点击地图空白处加点：先起点，再终点，之后为途经点
			mapView.getOverlays().add(new Overlay() {
				@Override
				public boolean onTap(GeoPoint point, MapView view) {
					String tag = "tujing";
					// Tags fill in order: the first tap gives begin, the next gives end and every
					// later tap gives tujing. The tag goes to the MapSearchHandler that receives
					// the reverse-geocode result.
					if (!hasTag("begin")) {
						tag = "begin";
					} else if (!hasTag("end")) {
						tag = "end";
					}
					search(tag).reverseGeocode(point);
					return true;
				}
			});
			findViewById(R.id.map_road_search).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					search("city").reverseGeocode(mapView.getMapCenter());
				}
			});
			findViewById(R.id.map_road_save).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// A segment needs a from point and a to point, so fewer than two items stops
					// here.
					if (itemOverlay.size() < 2) {
						Toast.makeText(MapRoadActivity.this, "请先设置起点和终点", Toast.LENGTH_SHORT).show();
						return;
					}
					progressDialog = ProgressDialog.show(MapRoadActivity.this, "", "正在规划路线，请稍候…", true);
					planRouteSegment(0);
				}
			});
		} else {
			findViewById(R.id.map_road_bar).setVisibility(View.GONE);
		}
		mapView.getOverlays().add(itemOverlay);
	}

	/**
	 * Scans the snippets, where onCreate stores begin, end or tujing.
	 */
	private boolean hasTag(String tag) {
		for (Object item : itemOverlay.getItems()) {
			if (tag.equals(((OverlayItem) item).getSnippet())) {
				return true;
			}
		}
		return false;
	}

	private MKSearch search(String tag) {
		// Each request gets its own MKSearch, so each result reaches a handler bound to that
		// request's tag.
		MKSearch search = new MKSearch();
		search.init(mapManager, new MapSearchHandler(this, tag));
		return search;
	}

	public MapRoadOverlay getItemOverlay() {
		return itemOverlay;
	}

	public MapView getMapView() {
		return mapView;
	}

	public void setChanged(boolean changed) {
		croad.setChanged(changed ? "1" : "0");
	}

	/** 路线点写回 marks："名称,经度,纬度;…" */
	public void buildRouteMarks() {
		// Writes title,longitude,latitude; for each item with a trailing semicolon, which onCreate
		// can read back because String.split drops the last empty piece.
		StringBuilder marks = new StringBuilder();
		for (Object o : itemOverlay.getItems()) {
			OverlayItem item = (OverlayItem) o;
			marks.append(item.getTitle()).append(',').append(item.getPoint().getLongitudeE6() / 1e6)
					.append(',').append(item.getPoint().getLatitudeE6() / 1e6).append(';');
		}
		croad.setMarks(marks.toString());
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void searchPlace() {
		String key = ((EditText) findViewById(R.id.map_road_key)).getText().toString();
		// The POI search is limited to the city last passed to setCity.
		search("search").poiSearchInCity(city, key);
	}

	public String getRoutes() {
		return routes;
	}

	public void setRoutes(String routes) {
		this.routes = routes;
	}

	/** 加上一段路线的长度（米） */
	public void setDistance(String meters) {
		// Adds up segment lengths: segments of 1200 and 800 leave 2000. Text that is not a whole
		// number throws NumberFormatException.
		distance += Integer.parseInt(meters);
	}

	/** 规划第 i 段（第 i 点到第 i+1 点）；从第 0 段开始时重新累计 */
	public void planRouteSegment(int i) {
		// Only segment 0 clears the totals, so each later segment adds to what the earlier ones
		// left.
		if (i == 0) {
			routes = null;
			distance = 0;
		}
		MKPlanNode from = new MKPlanNode();
		from.pt = itemOverlay.getItem(i).getPoint();
		MKPlanNode to = new MKPlanNode();
		// Segment i reads item i + 1, so i must be below size() - 1. With three points the
		// segments are 0 and 1.
		to.pt = itemOverlay.getItem(i + 1).getPoint();
		// The segment number, as text, is the tag given to the result handler.
		search("" + i).drivingSearch(city, from, city, to);
	}

	/** 路线写回 croad，交给 RoadActivity（结果 20）并打开路线编辑 */
	public void save() {
		// Marks are rebuilt first so that croad carries the points as they stand now.
		buildRouteMarks();
		croad.setRoutes(routes);
		croad.setMarksDis(String.valueOf(distance));
		Intent data = new Intent();
		data.putExtra("croad", croad);
		// The result is set before finish, because an activity's result is delivered only when it
		// finishes.
		setResult(20, data);
		Intent edit = new Intent(this, RoadEditActivity.class);
		edit.putExtra("croad", croad);
		startActivity(edit);
		finish();
	}

	public PoiOverlay getPoiOverlay() {
		return poiOverlay;
	}

	public void setPoiOverlay(PoiOverlay poiOverlay) {
		this.poiOverlay = poiOverlay;
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
}
