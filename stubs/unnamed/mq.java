// Stand-in for a media extractor.
package unnamed;

public interface mq {
}
