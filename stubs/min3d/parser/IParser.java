/*
 * Stand-in for the min3d 3D engine (min3d.parser): a model file parser.
 */
package min3d.parser;

import min3d.animation.AnimationObject3d;

public interface IParser {
    /** Parses a model of the given number of frames from the parser's resource. */
    void parse(int frames);

    /** Parses a model of the given number of frames from an asset path. */
    void parse(int frames, String assetPath);

    AnimationObject3d getParsedAnimationObject();
}
