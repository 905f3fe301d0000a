/*
 * Stand-in for the Baidu search SDK's RoutePlanSearch (not the real SDK). A plan is one route
 * straight through its stops (start, stops on the way, end): its distance is the great-circle
 * distance along them in metres, its duration that distance at a plain speed (30 km/h driving,
 * 15 km/h biking) in seconds. The answer reaches the listener on the main looper, as the real
 * service's does.
 */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {

    private static final double DRIVING_METRES_PER_SECOND = 30000 / 3600.0;
    private static final double BIKING_METRES_PER_SECOND = 15000 / 3600.0;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener mListener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        mListener = listener;
    }

    // Releases the search: answers still on their way reach no listener.
    public void destroy() {
        mListener = null;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        List<LatLng> stops = stops(option.from, option.passBy, option.to);
        List<DrivingRouteLine.DrivingStep> steps = new ArrayList<>();
        for (int i = 1; i < stops.size(); i++) {
            steps.add(new DrivingRouteLine.DrivingStep(stops.get(i - 1), stops.get(i)));
        }
        int distance = distance(stops);
        DrivingRouteLine line = new DrivingRouteLine(steps, distance, (int) (distance / DRIVING_METRES_PER_SECOND));
        final DrivingRouteResult result = new DrivingRouteResult(Collections.singletonList(line));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean bikingSearch(BikingRoutePlanOption option) {
        List<LatLng> stops = stops(option.from, null, option.to);
        List<BikingRouteLine.BikingStep> steps = new ArrayList<>();
        steps.add(new BikingRouteLine.BikingStep(stops.get(0), stops.get(1)));
        int distance = distance(stops);
        BikingRouteLine line = new BikingRouteLine(steps, distance, (int) (distance / BIKING_METRES_PER_SECOND));
        final BikingRouteResult result = new BikingRouteResult(Collections.singletonList(line));
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mListener != null) {
                    mListener.onGetBikingRouteResult(result);
                }
            }
        });
        return true;
    }

    private static List<LatLng> stops(PlanNode from, List<PlanNode> passBy, PlanNode to) {
        List<LatLng> stops = new ArrayList<>();
        stops.add(from.getLocation());
        if (passBy != null) {
            for (PlanNode node : passBy) {
                stops.add(node.getLocation());
            }
        }
        stops.add(to.getLocation());
        return stops;
    }

    private static int distance(List<LatLng> stops) {
        double metres = 0;
        for (int i = 1; i < stops.size(); i++) {
            metres += DistanceUtil.getDistance(stops.get(i - 1), stops.get(i));
        }
        return (int) Math.round(metres);
    }
}
