/*
 * Receives map SDK search results for MapRoadActivity and acts on them according to the tag given
 * at construction. Reverse-geocode results tagged "begin", "end" or "tujing" put a labelled marker
 * into the activity's route item overlay, with begin first, end last and "tujing" points in
 * between. A "city" result sets the activity's city and starts a place search. A driving-route
 * result for numeric tag N records segment N and requests N+1 until the last segment, then closes
 * the progress dialog and saves. POI results tagged "search" show up to four points.
 */
package com.lanbezo.carpool.app.dispatch;

import android.widget.Toast;

import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKGeocoderAddressComponent;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKRoute;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.OverlayItem;
import com.baidu.mapapi.PoiOverlay;
import com.baidu.mapapi.RouteOverlay;
import com.lanbezo.carpool.app.MapRoadActivity;
import com.lanbezo.carpool.mapitem.MapRoadOverlay;

import java.util.ArrayList;
import java.util.List;

public class MapSearchHandler implements MKSearchListener
{
	private MapRoadActivity activity;

	private String searchTag;

	public MapSearchHandler(MapRoadActivity activity, String searchTag)
	{
		this.activity = activity;
		this.searchTag = searchTag;
	}

	@Override
	public void onGetAddrResult(MKAddrInfo addrInfo, int arg1)
	{
		if (addrInfo != null && searchTag != null && (searchTag.equals("begin")
			|| searchTag.equals("end") || searchTag.equals("tujing")))
		{

			MapRoadOverlay mapRoadOverlay = this.activity.getItemOverlay();

			List<OverlayItem> itemsList = mapRoadOverlay.getItems();

			GeoPoint geopoint = addrInfo.geoPt;
			// Drops an existing marker at exactly the same coordinates, so geocoding a point again
			// does not duplicate it.
			for (int i = 0; i < itemsList.size(); i++)
			{
				OverlayItem item = itemsList.get(i);
				if (geopoint.getLatitudeE6() == item.getPoint().getLatitudeE6() && geopoint.getLongitudeE6() == item.getPoint().getLongitudeE6())
				{
					itemsList.remove(i);
				}
			}

			MKGeocoderAddressComponent addrComp = addrInfo.addressComponents;
			// The label joins city, district, street and number without separators, skipping null
			// parts.
			StringBuffer stringBuffer = new StringBuffer();
			if (addrComp.city != null)
			{
				stringBuffer.append(addrComp.city);
			}
			if (addrComp.district != null)
			{
				stringBuffer.append(addrComp.district);
			}
			if (addrComp.street != null)
			{
				stringBuffer.append(addrComp.street);
			}
			if (addrComp.streetNumber != null)
			{
				stringBuffer.append(addrComp.streetNumber);
			}

			// The tag becomes the item's snippet, which is how the begin and end markers are found
			// later.
			OverlayItem overlayItem = new OverlayItem(addrInfo.geoPt, stringBuffer.toString(), searchTag);

			// Begin and end stay unique because the first older item with the same snippet is
			// removed first; waypoints may repeat.
			if (!searchTag.equals("tujing"))
			{
				for (int i = 0; i < itemsList.size(); i++)
				{
					OverlayItem item = itemsList.get(i);
					if (item.getSnippet().equals(searchTag))
					{
						itemsList.remove(i);
						break;
					}
				}
			}

			if (searchTag.equals("begin"))
			{
				itemsList.add(0, overlayItem);
			}

			if (searchTag.equals("end"))
			{
				itemsList.add(overlayItem);
			}

			// With an end marker present, the waypoint goes just before the last item, otherwise
			// at the tail; for example [begin, end] becomes [begin, waypoint, end].
			if (searchTag.equals("tujing"))
			{
				boolean have = false;
				for (int i = 0; i < itemsList.size(); i++)
				{
					OverlayItem item = itemsList.get(i);
					if (item.getSnippet().equals("end"))
					{
						have = true;
					}
				}

				if (have)
				{
					itemsList.add(itemsList.size() - 1, overlayItem);
				}
				else
				{
					itemsList.add(overlayItem);
				}
			}

			mapRoadOverlay.setItems(itemsList);

			this.activity.getMapView().invalidate();

			this.activity.setChanged(true);

			this.activity.buildRouteMarks();
		}

		if (addrInfo != null && searchTag != null && searchTag.equals("city"))
		{
			MKGeocoderAddressComponent addrComp = addrInfo.addressComponents;
			String city = "";
			if (addrComp.province != null)
			{
				city += addrComp.province;
			}
			if (addrComp.city != null)
			{
				city += addrComp.city;
			}
			// Province then city, each left out when null, forms the city string used by the
			// search that follows.
			this.activity.setCity(city);
			this.activity.searchPlace();
		}
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult res, int error)
	{
		if (res != null)
		{
			MapView mapView = this.activity.getMapView();
			RouteOverlay routeOverlay = new RouteOverlay(activity, mapView);
			MKRoute route = res.getPlan(0).getRoute(0);

			StringBuffer geoPoints = new StringBuffer();

			List<? extends List<GeoPoint>> geopointsList = route.getArrayPoints();
			for (int i = 0; i < geopointsList.size(); i++)
			{
				List<GeoPoint> geopoints = geopointsList.get(i);
				// Each point is appended as "lon,lat;" in degrees; for example a longitude E6 of
				// 116404000 becomes 116.404.
				for (int j = 0; j < geopoints.size(); j++)
				{
					GeoPoint geoPoint = geopoints.get(j);
					double longitude = geoPoint.getLongitudeE6() * 1.0 / 1000000;
					double latitude = geoPoint.getLatitudeE6() * 1.0 / 1000000;
					geoPoints.append(longitude + "," + latitude + ";");
				}
			}
			routeOverlay.setData(route);

			// roadType 0 draws the route and appends its points to the activity's route string;
			// roadType 1 records only the distance.
			if (this.activity.roadType == 0)
			{
				mapView.getOverlays().add(routeOverlay);
				mapView.invalidate();

				String routes = geoPoints.toString();
				if (this.activity.getRoutes() != null)
				{
					routes = this.activity.getRoutes() + routes;
				}
				this.activity.setRoutes(routes);
			}
			else if (this.activity.roadType == 1)
			{
				this.activity.setDistance(route.getDistance() + "");
			}

			// The tag is the segment just planned. With four items (segments 0 to 2), tags 0 and 1
			// request segments 1 and 2, and tag 2 gives 3, which equals size - 1 and finishes.
			int segmentTage = Integer.parseInt(searchTag) + 1;

			if (segmentTage < this.activity.getItemOverlay().size() - 1)
			{
				this.activity.planRouteSegment(segmentTage);
			}

			if (segmentTage == this.activity.getItemOverlay().size() - 1)
			{
				this.activity.progressDialog.cancel();
				this.activity.save();
			}
		}
	}

	@Override
	public void onGetPoiResult(MKPoiResult poiResult, int type, int error)
	{
		if (poiResult != null && searchTag != null && searchTag.equals("search"))
		{
			// Code 100 shows a no-result toast, 0 draws the results, and any other code shows a
			// search-error toast.
			if (error == 100)
			{
				Toast.makeText(this.activity, "抱歉，未找到结果", Toast.LENGTH_LONG).show();
			}
			else if (error == 0 && poiResult != null)
			{
				MapView mapView = this.activity.getMapView();
				// The previous POI overlay is removed so only one result set is on the map.
				if (this.activity.getPoiOverlay() != null)
				{
					mapView.getOverlays().remove(this.activity.getPoiOverlay());
				}
				PoiOverlay poiOverlay = new PoiOverlay(this.activity, mapView);
				ArrayList<MKPoiInfo> poiInfosList = new ArrayList<MKPoiInfo>();
				ArrayList<MKPoiInfo> poiList = poiResult.getAllPoi();
				if (poiList != null)
				{
					// The break after index 3 keeps at most four POIs.
					for (int i = 0; i < poiList.size(); i++)
					{
						poiInfosList.add(poiList.get(i));
						if (i == 3)
						{
							break;
						}
					}
				}
				poiOverlay.setData(poiInfosList);
				mapView.getOverlays().add(poiOverlay);
				this.activity.setPoiOverlay(poiOverlay);
				mapView.invalidate();
				// Centres the map on the first kept POI that has a coordinate.
				for (MKPoiInfo poiInfo : poiInfosList)
				{
					if (poiInfo.pt != null)
					{
						mapView.getController().animateTo(poiInfo.pt);
						break;
					}
				}
			}
			else
			{
				Toast.makeText(this.activity, "搜索出错啦..", Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onGetTransitRouteResult(MKTransitRouteResult result, int error)
	{

	}

	@Override
	public void onGetWalkingRouteResult(MKWalkingRouteResult result, int error)
	{

	}

}
