// Stand-in for the camerax plugin's ResolutionStrategyFallbackRule: only what this project calls.
package io.flutter.plugins.camerax;

public enum ResolutionStrategyFallbackRule {
  CLOSEST_HIGHER,
  CLOSEST_HIGHER_THEN_LOWER,
  CLOSEST_LOWER,
  CLOSEST_LOWER_THEN_HIGHER,
  NONE,
  UNKNOWN
}
