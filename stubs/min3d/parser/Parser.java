/*
 * Stand-in for the min3d 3D engine (min3d.parser): makes the parser of a model type. The stand-in
 * reads no file: a parsed model is an empty AnimationObject3d with the frame count asked for.
 */
package min3d.parser;

import android.content.res.Resources;

import min3d.animation.AnimationObject3d;

public class Parser {
    public enum Type { MD2 }

    public static IParser createParser(Type type, Resources resources, String resourceId, boolean generateMipMap) {
        return new EmptyParser();
    }

    public static IParser createParser(Type type, Resources resources, String resourceId) {
        return createParser(type, resources, resourceId, false);
    }

    private static class EmptyParser implements IParser {
        private int frames;

        @Override
        public void parse(int frames) {
            this.frames = frames;
        }

        @Override
        public void parse(int frames, String assetPath) {
            parse(frames);
        }

        @Override
        public AnimationObject3d getParsedAnimationObject() {
            return new AnimationObject3d(frames);
        }
    }
}
