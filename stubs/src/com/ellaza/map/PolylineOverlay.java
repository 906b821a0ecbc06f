// Stand-in for the map engine's polyline overlay (com.ellaza.map.PolylineOverlay).
package com.ellaza.map;

public class PolylineOverlay extends Overlay {
}
