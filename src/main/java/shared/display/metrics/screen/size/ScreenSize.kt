package shared.display.metrics.screen.size

/** Width of the screen in pixels, recorded by the home screen at start. */
var screenWidth = 0
