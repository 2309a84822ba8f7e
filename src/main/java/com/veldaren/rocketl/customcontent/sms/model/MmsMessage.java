package com.veldaren.rocketl.customcontent.sms.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A multimedia message: its content is a list of parts (text, pictures, videos).
 */
public class MmsMessage extends Message {

    public List<Part> content = new ArrayList<>();

    public static final Parcelable.Creator<MmsMessage> CREATOR = new Parcelable.Creator<MmsMessage>() {
        @Override
        public MmsMessage createFromParcel(Parcel in) {
            return new MmsMessage();
        }

        @Override
        public MmsMessage[] newArray(int size) {
            return new MmsMessage[size];
        }
    };

    /** One part of the message: text (a String) or media (a Uri or a File) of a type. */
    public static class Part {
        public final Object data;
        public final Type type;

        public Part(Object data, Type type) {
            this.data = data;
            this.type = type;
        }

        public enum Type {
            TEXT("text/plain"),
            IMAGE("image/jpeg"),
            VIDEO("video/mp4"),
            GIF("image/gif"),
            PNG("image/png");

            public final String mime;

            Type(String mime) {
                this.mime = mime;
            }

            public boolean isText() {
                return this == TEXT;
            }

            public boolean isImage() {
                return this == IMAGE || this == GIF || this == PNG;
            }

            public boolean isVideo() {
                return this == VIDEO;
            }

            /** The type of a MIME type; other images count as IMAGE, anything unknown as TEXT. */
            public static Type fromMime(String mime) {
                if (mime == null) {
                    return TEXT;
                }
                for (Type type : values()) {
                    if (type.mime.equalsIgnoreCase(mime)) {
                        return type;
                    }
                }
                if (mime.startsWith("image/")) {
                    return IMAGE;
                }
                return mime.startsWith("video/") ? VIDEO : TEXT;
            }
        }
    }
}
