// Stand-in for the ad impression type.
package unnamed;

public enum tf {
    DEFINED_BY_JAVASCRIPT,
    VIEWABLE
}
