// Stand-in for the map engine's route overlay (com.ellaza.map.RouteOverlay).
package com.ellaza.map;

public class RouteOverlay extends Overlay {
}
