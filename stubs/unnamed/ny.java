// Stand-in for a playlist parser factory: h and i make parsers.
package unnamed;

public interface ny {
    xd0 h(jy filters, fy transformers);

    xd0 i();
}
