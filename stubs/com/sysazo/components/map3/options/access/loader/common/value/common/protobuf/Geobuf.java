// Stand-in for the map SDK's Geobuf protocol buffer classes (made from the open Geobuf schema; not in the tree):
// reads a Geobuf message (keys, dimensions, precision and a feature collection, feature or geometry) from its wire
// form through protobuf's CodedInputStream; ids and custom properties are skipped.
package com.sysazo.components.map3.options.access.loader.common.value.common.protobuf;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads only, and the feature collection, feature and geometry fields are held separately, not as
 * a oneof, so a message carrying more than one of them keeps all of them here, while generated
 * protobuf code keeps only the last one read.
 */
public final class Geobuf {
    private Geobuf() {
    }

    public static final class Data {
        private final List<String> keys = new ArrayList<>();
        private int dimensions = 2;
        private int precision = 6;
        private FeatureCollection featureCollection;
        private Feature feature;
        private Geometry geometry;

        public static Data parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            try {
                CodedInputStream in = CodedInputStream.newInstance(bytes);
                Data data = new Data();
                for (int tag; (tag = in.readTag()) != 0; ) {
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1: data.keys.add(in.readString()); break;
                        case 2: data.dimensions = in.readUInt32(); break;
                        case 3: data.precision = in.readUInt32(); break;
                        case 4: data.featureCollection = FeatureCollection.read(in.readBytes().newCodedInput()); break;
                        case 5: data.feature = Feature.read(in.readBytes().newCodedInput()); break;
                        case 6: data.geometry = Geometry.read(in.readBytes().newCodedInput()); break;
                        default: in.skipField(tag);
                    }
                }
                return data;
            } catch (InvalidProtocolBufferException e) {
                throw e;
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e);
            }
        }

        /**
         * Returns the live, mutable list, whereas generated protobuf code makes the repeated
         * fields of a parsed message unmodifiable.
         */
        public List<String> getKeysList() { return keys; }

        public int getDimensions() { return dimensions; }

        public int getPrecision() { return precision; }

        /**
         * When the field is unset, this and the two getters below give null in this stub, whereas
         * generated protobuf getters give the default instance.
         */
        public FeatureCollection getFeatureCollection() { return featureCollection; }

        public Feature getFeature() { return feature; }

        public Geometry getGeometry() { return geometry; }

        /** Reads a repeated varint field, packed or not. */
        private static void readVarints(CodedInputStream in, int tag, List<Long> into, boolean zigZag) throws IOException {
            if (WireFormat.getTagWireType(tag) != WireFormat.WIRETYPE_LENGTH_DELIMITED) {
                into.add(zigZag ? in.readSInt64() : in.readUInt64());
                return;
            }
            int limit = in.pushLimit(in.readRawVarint32());
            while (in.getBytesUntilLimit() > 0) {
                into.add(zigZag ? in.readSInt64() : in.readUInt64());
            }
            in.popLimit(limit);
        }

        public static final class FeatureCollection {
            private final List<Feature> features = new ArrayList<>();

            static FeatureCollection read(CodedInputStream in) throws IOException {
                FeatureCollection collection = new FeatureCollection();
                for (int tag; (tag = in.readTag()) != 0; ) {
                    if (WireFormat.getTagFieldNumber(tag) == 1) {
                        collection.features.add(Feature.read(in.readBytes().newCodedInput()));
                    } else {
                        in.skipField(tag);
                    }
                }
                return collection;
            }

            public List<Feature> getFeaturesList() { return features; }
        }

        public static final class Feature {
            private Geometry geometry;
            private final List<Value> values = new ArrayList<>();
            private final List<Long> properties = new ArrayList<>();

            static Feature read(CodedInputStream in) throws IOException {
                Feature feature = new Feature();
                for (int tag; (tag = in.readTag()) != 0; ) {
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 1: feature.geometry = Geometry.read(in.readBytes().newCodedInput()); break;
                        case 13: feature.values.add(Value.read(in.readBytes().newCodedInput())); break;
                        case 14: readVarints(in, tag, feature.properties, false); break;
                        default: in.skipField(tag);
                    }
                }
                return feature;
            }

            /**
             * Null when the feature carries no geometry, whereas a generated getter gives the
             * default instance.
             */
            public Geometry getGeometry() { return geometry; }

            public List<Value> getValuesList() { return values; }

            /** Pairs of (index into the keys, index into the values). */
            public List<Long> getPropertiesList() { return properties; }
        }

        public static final class Geometry {
            public enum Type { POINT, MULTIPOINT, LINESTRING, MULTILINESTRING, POLYGON, MULTIPOLYGON, GEOMETRYCOLLECTION }

            private Type type = Type.POINT;
            private final List<Long> lengths = new ArrayList<>();
            private final List<Long> coords = new ArrayList<>();
            private final List<Geometry> geometries = new ArrayList<>();

            static Geometry read(CodedInputStream in) throws IOException {
                Geometry geometry = new Geometry();
                for (int tag; (tag = in.readTag()) != 0; ) {
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        // An enum number beyond the seven types throws
                        // ArrayIndexOutOfBoundsException, which parseFrom does not wrap, whereas
                        // generated proto2 code keeps an unknown enum value as an unknown field
                        // and leaves the type unset.
                        case 1: geometry.type = Type.values()[in.readEnum()]; break;
                        case 2: readVarints(in, tag, geometry.lengths, false); break;
                        case 3: readVarints(in, tag, geometry.coords, true); break;
                        case 4: geometry.geometries.add(read(in.readBytes().newCodedInput())); break;
                        default: in.skipField(tag);
                    }
                }
                return geometry;
            }

            public Type getType() { return type; }

            public List<Long> getLengthsList() { return lengths; }

            /** Coordinates times 10^precision, each point's after the first as the change from the one before (not for a point). */
            public List<Long> getCoordsList() { return coords; }

            public List<Geometry> getGeometriesList() { return geometries; }
        }

        public static final class Value {
            private Long value;  // only integer values are read; strings, doubles, booleans and JSON are skipped
            private boolean negative;

            static Value read(CodedInputStream in) throws IOException {
                Value v = new Value();
                for (int tag; (tag = in.readTag()) != 0; ) {
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        case 3: v.value = in.readUInt64(); v.negative = false; break;
                        case 4: v.value = in.readUInt64(); v.negative = true; break;
                        default: in.skipField(tag);
                    }
                }
                return v;
            }

            public boolean hasIntValue() { return value != null; }

            /** The integer value, negative for a neg_int_value. */
            public long getIntValue() { return negative ? -value : value; }
        }
    }
}
