/*
 * Stand-in for the min3d 3D engine (min3d.vos): a 3D vector with the maths the project calls.
 */
package min3d.vos;

public class Number3d {
    public float x;
    public float y;
    public float z;

    public Number3d() {
    }

    public Number3d(float x, float y, float z) {
        setAll(x, y, z);
    }

    public void setAll(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public void setAllFrom(Number3d other) {
        setAll(other.x, other.y, other.z);
    }

    public void add(Number3d other) {
        setAll(x + other.x, y + other.y, z + other.z);
    }

    public void subtract(Number3d other) {
        setAll(x - other.x, y - other.y, z - other.z);
    }

    public void multiply(float factor) {
        setAll(x * factor, y * factor, z * factor);
    }

    /** A zero vector stays zero. */
    public void normalize() {
        float length = (float) Math.sqrt(x * x + y * y + z * z);
        if (length != 0) {
            multiply(1 / length);
        }
    }

    public void setLength(float length) {
        normalize();
        multiply(length);
    }

    /** Turns the vector about the y axis by the given degrees (x toward -z for positive angles). */
    public void rotateY(float degrees) {
        double rad = Math.toRadians(degrees);
        float cos = (float) Math.cos(rad);
        float sin = (float) Math.sin(rad);
        setAll(x * cos + z * sin, y, z * cos - x * sin);
    }

    public float getDistanceFrom(Number3d other) {
        float dx = x - other.x;
        float dy = y - other.y;
        float dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    @Override
    public Number3d clone() {
        return new Number3d(x, y, z);
    }
}
