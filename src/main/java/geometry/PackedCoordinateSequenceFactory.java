/*
 * Singleton factory whose a method wraps the given f4.a_2 array, without copying, in a
 * PackedCoordinateSequence of dimension 3; a null array gives an empty sequence.
 */
package geometry;

import f4.c_2;

import java.io.Serializable;

public final class PackedCoordinateSequenceFactory implements c_2, Serializable {
    private static final PackedCoordinateSequenceFactory INSTANCE = new PackedCoordinateSequenceFactory();

    private PackedCoordinateSequenceFactory(){
    }

    public static PackedCoordinateSequenceFactory getInstance(){
        return INSTANCE;
    }

    @Override
    public f4.b_2 a(f4.a_2[] values){
        return new PackedCoordinateSequence(values);
    }
}
