/*
 * Keeps a caller-supplied array of f4.a_2 objects and exposes them by index through the f4.b_2
 * methods: single elements, reads and writes of their c, d and e fields, an envelope pass, a deep
 * clone and a text form. The array is stored without copying, so the caller and every accessor
 * share the same objects. The dimension is only kept and handed on by clone.
 */
package geometry;

import f4.e_2;

import java.io.Serializable;

public class PackedCoordinateSequence implements f4.b_2, Serializable {
    private f4.a_2[] coordinates;
    private int dimension;

    public PackedCoordinateSequence(f4.a_2[] coords) {
        this(coords, 3);
    }

    public PackedCoordinateSequence(f4.a_2[] coordinates, int dimension) {
        this.coordinates = coordinates;
        this.dimension = dimension;
        // A null array becomes an empty one, so size, j and toString then work with no elements.
        if(coordinates == null) {
            this.coordinates = new f4.a_2[0];
        }

    }

    @Override
    public void E(int i, f4.a_2 coord) {
        // Copies the three fields into the caller's object rather than handing out the stored one.
        f4.a_2 c = this.coordinates[i];
        coord.c = c.c;
        coord.d = c.d;
        coord.e = c.e;
    }

    @Override
    public double K(int ind, int ordinate){
        switch(ordinate) {
            case 0:
                return this.coordinates[ind].c;
            case 1:
                return this.coordinates[ind].d;
            case 2:
                return this.coordinates[ind].e;
            default:
                // Ordinates 0, 1 and 2 map to c, d and e; any other index reads as NaN here, while
                // R throws for it.
                return Double.NaN;
        }
    }

    @Override
    public f4.a_2 N(int index) {
        // Returns the stored object itself, so changing it changes this sequence.
        return this.coordinates[index];
    }

    @Override
    public void R(int ind, int ordinateIndex, double value) {
        switch(ordinateIndex) {
            case 0:
                this.coordinates[ind].c = value;
                break;
            case 1:
                this.coordinates[ind].d = value;
                break;
            case 2:
                this.coordinates[ind].e = value;
                break;
            default:
                throw new IllegalArgumentException("invalid ordinateIndex");
        }

    }


    @Override
    public Object clone() {
        f4.a_2[] copy = new f4.a_2[this.size()];

        for(int i = 0; i < copy.length; ++i) {
            // Each element is cloned, so the copy shares no objects with this sequence.
            copy[i] = (f4.a_2)this.coordinates[i].clone();
        }

        return new PackedCoordinateSequence(copy, this.dimension);
    }

    @Override
    public e_2 j(e_2 envelope) {
        for (int i = 0; i < this.coordinates.length; i++) {
            envelope.g(this.coordinates[i]);
        }

        return envelope;
    }

    @Override
    public f4.a_2[] r() {
        return this.coordinates;
    }

    @Override
    public int size() {
        return this.coordinates.length;
    }

    @Override
    public String toString() {
        if (this.coordinates.length > 0) {
            // 17 characters per coordinate only sets the starting capacity; the buffer grows as
            // needed.
            StringBuffer buffer = new StringBuffer(this.coordinates.length * 17);
            buffer.append('(');
            buffer.append(this.coordinates[0]);

            for(int i = 1; i < this.coordinates.length; ++i) {
                buffer.append(", ");
                buffer.append(this.coordinates[i]);
            }

            buffer.append(')');
            return buffer.toString();
        } else {
            return "()";
        }
    }
}
