// Stand-in for TerraBlender's RegionType.
package terrablender.api;

/**
 * Unlike TerraBlender, this stub has no NETHER.
 */
public enum RegionType { OVERWORLD }
