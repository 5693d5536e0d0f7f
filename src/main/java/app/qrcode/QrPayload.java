/*
 * Pairs a block of data bytes with its error-correction bytes; both arrays are stored and returned
 * as given, without copying.
 */
package app.qrcode;

final class QrPayload {
    private final byte[] data;
    private final byte[] errorCorrection;

    QrPayload(byte[] data, byte[] ecc) {
        this.data = data;
        this.errorCorrection = ecc;
    }

    public byte[] getData() {
        return this.data;
    }

    public byte[] getErrorCorrection() {
        return this.errorCorrection;
    }
}
