/*
 * Turns a fixed-layout byte record into a mutable holder of body-measurement values, with one
 * field per decoded value. Each of the two static factories walks the array with a running offset.
 * It reads one-byte and little-endian two-byte unsigned values through toUnsignedByte and
 * toUnsignedShort and hands each result to its setter, scaling the state values and prevBmi from
 * raw counts to doubles on the way. fromBytesExtended reads a 7-byte prefix (userIndex, totalCNT,
 * curCNT and a 4-byte measureTime) where fromBytesCompact reads only userIndex, and from weight
 * onward both read the same sequence. The private constructor leaves those factories as the only
 * way to create an instance, while the public setters let callers change any field afterwards.
 */
package app.elletix;

/**
 * There is no validation: each int field filled by a parser keeps the unsigned count exactly as
 * decoded, so it lies in 0..255 for one-byte values and 0..65535 for two-byte values, and any unit
 * conversion is left to callers.
 */
public class KalmanBean {
    /**
     * Stored as the raw two-byte count, while prevBmi is stored after multiplying by 0.01, so the
     * same two bytes would read as 2250 here and 22.5 in prevBmi.
     */
    private int bmi;
    private int bmr;
    private int bodyAge;
    private int bodyType;
    private int bone;
    private int cardiacIndex;
    /**
     * Set only by fromBytesExtended, from the third byte; a compact parse leaves it 0, as it does
     * totalCNT and measureTime.
     */
    private int curCNT;
    /**
     * Decoded from the last two bytes either parser reads and scaled by 0.01, so it lies between
     * 0.0 and 655.35.
     */
    private double prevBmi;
    private int fatPer;
    /**
     * The fit* fields and the orig* fields below form two parallel sets of ten raw two-byte
     * counts. On the wire each set runs Lh, Rh, Lf, Rf, T, with the 20K value before the 100K
     * value. The order of declaration here does not follow the wire order, which is fixed only by
     * the parse methods.
     */
    private int fitLf100K;
    private int fitLf20K;
    private int fitLh100K;
    private int fitLh20K;
    private int fitRf100K;
    private int fitRf20K;
    private int fitRh100K;
    private int fitRh20K;
    private int fitT100K;
    private int fitT20K;
    /**
     * One raw byte, read between heartRate and bmi.
     */
    private int handle;
    private int heartRate;
    private int lbm;
    /**
     * A long because four unsigned bytes can reach 4294967295, which is beyond the range of int;
     * compact records leave it 0.
     */
    private long measureTime;
    private int muscle;
    private int muscleM;
    /**
     * Read on the wire as the first set of ten counts, directly after weight and before the
     * matching fit* set.
     */
    private int origLf100K;
    private int origLf20K;
    private int origLh100K;
    private int origLh20K;
    private int origRf100K;
    private int origRf20K;
    private int origRh100K;
    private int origRh20K;
    private int origT100K;
    private int origT20K;
    private int protein;
    private int score;
    /**
     * Each state* field holds a decoded two-byte count scaled to a double. Names ending in X are
     * multiplied by 0.01 (0..655.35) and names ending in P by 0.0001 (0..6.5535), so none can be
     * negative. On the wire the 20K group comes first, then the 100K group, each in the order
     * Lant, Ra, Trunk, Ll, Rl, with X before P.
     */
    private double state100KLantP;
    private double state100KLantX;
    private double state100KLlP;
    private double state100KLlX;
    private double state100KRaP;
    private double state100KRaX;
    private double state100KRlP;
    private double state100KRlX;
    private double state20KTrunkP;
    private double state20KLantP;
    private double state20KLantX;
    private double state20KLlP;
    private double state20KLlX;
    private double state20KRaP;
    private double state20KRaX;
    private double state20KRlP;
    private double state20KRlX;
    private double state100KTrunkP;
    private double state100KTrunkX;
    private double state20KTrunkX;
    private int subfat;
    /**
     * Second byte of an extended record; 0 after a compact parse.
     */
    private int totalCNT;
    /**
     * First byte of either layout, so the two record kinds share offset 0.
     */
    private int userIndex;
    private int visfat;
    private int water;
    private int weight;

    /**
     * Private so that instances come only from the two factories; every field starts at 0 or 0.0
     * until a factory sets it.
     */
    private KalmanBean() {}

    /**
     * Needs at least 113 bytes from offset 0: userIndex at 0, weight at 1-2, the ten orig* counts
     * at 3-22, the ten fit* counts at 23-42, the remaining body values through bodyType at 70, the
     * twenty state values at 71-110 and prevBmi at 111-112. Bytes past 112 are ignored. A shorter
     * array throws ArrayIndexOutOfBoundsException partway through and a null array throws
     * NullPointerException at the first read, so no partly filled bean is returned.
     */
    static public KalmanBean fromBytesCompact(byte[] input) {
        KalmanBean bean = new KalmanBean();
        // Running read offset. Every one-byte read advances it with pointer++ and every two-byte
        // read is followed by pointer += 2; dropping one of those advances would shift every later
        // field by that many bytes.
        int pointer = 0;
        bean.setUserIndex(toUnsignedByte(input[pointer++]));
        bean.setWeight(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigLh20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigLh100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigRh20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigRh100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigLf20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigLf100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigRf20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigRf100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigT20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigT100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitLh20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitLh100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitRh20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitRh100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitLf20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitLf100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitRf20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitRf100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitT20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitT100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        // fatPer takes offsets 43-44, closing the run of two-byte counts that began at weight.
        bean.setFatPer(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        // heartRate and handle are single bytes at 45 and 46, between the two-byte fatPer and bmi.
        bean.setHeartRate(toUnsignedByte(input[pointer++]));
        bean.setHandle(toUnsignedByte(input[pointer++]));
        bean.setBmi(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setWater(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setMuscleM(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        // visfat and bodyAge take one byte each at 53 and 54, so bmr starts at the odd offset 55;
        // the layout has no alignment padding.
        bean.setVisfat(toUnsignedByte(input[pointer++]));
        bean.setBodyAge(toUnsignedByte(input[pointer++]));
        bean.setBmr(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setProtein(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        // cardiacIndex is a single byte at 59, so bone starts at 60.
        bean.setCardiacIndex(toUnsignedByte(input[pointer++]));
        bean.setBone(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setLbm(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setSubfat(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setMuscle(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setScore(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        // bodyType at 70 is the last one-byte value; all 21 reads after it are two bytes wide.
        bean.setBodyType(toUnsignedByte(input[pointer++]));
        // From here every value is scaled to double. Raw bytes 0x34 then 0x12 give 0x1234 = 4660,
        // so an X field becomes 46.6 (subject to binary floating-point rounding), and the same
        // bytes in the P field read next would give 0.466.
        bean.setState20KLantX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KLantP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KRaX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KRaP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KTrunkX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KTrunkP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KLlX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KLlP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KRlX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KRlP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KLantX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KLantP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KRaX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KRaP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KTrunkX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KTrunkP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KLlX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KLlP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KRlX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KRlP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        // prevBmi is the final read, and the offset is not advanced after it because nothing
        // further is read.
        bean.setPrevBmi(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        return bean;
    }

    /**
     * Needs at least 119 bytes: userIndex, totalCNT and curCNT at 0-2 and measureTime at 3-6. From
     * offset 7 it reads the same sequence that fromBytesCompact reads from offset 1, so every
     * later field sits 6 bytes further on, ending with prevBmi at 117-118. Neither method calls
     * the other, so any change to the shared sequence must be made in both, in the same order.
     * Behaviour on short or null arrays matches fromBytesCompact.
     */
    static public KalmanBean fromBytesExtended(byte[] input) {
        KalmanBean bean = new KalmanBean();
        int pointer = 0;
        bean.setUserIndex(toUnsignedByte(input[pointer++]));
        bean.setTotalCNT(toUnsignedByte(input[pointer++]));
        bean.setCurCNT(toUnsignedByte(input[pointer++]));
        // 4-byte little-endian measurement time
        long value = 0;
        // Each byte is cast to long and then masked with 0xFF to strip sign extension, and
        // shifting by 8*i puts byte i at bits 8i..8i+7. Bytes 0x78, 0x56, 0x34, 0x12 give
        // 0x12345678 = 305419896, and 0xFF in every byte gives 4294967295 rather than -1.
        for (int i = 0; i < 4; i++) value |= ((long) input[pointer+i]&0xFF) << (8*i);
        bean.setMeasureTime(value);
        // The loop reads relative to pointer without moving it, so the offset is advanced by 4
        // only after all four bytes are combined.
        pointer += 4;
        // weight starts at offset 7 here instead of 1.
        bean.setWeight(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigLh20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigLh100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigRh20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigRh100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigLf20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigLf100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigRf20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigRf100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigT20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setOrigT100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitLh20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitLh100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitRh20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitRh100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitLf20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitLf100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitRf20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitRf100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitT20K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFitT100K(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setFatPer(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        // heartRate and handle land at offsets 51 and 52 here, 6 later than in the compact layout.
        bean.setHeartRate(toUnsignedByte(input[pointer++]));
        bean.setHandle(toUnsignedByte(input[pointer++]));
        bean.setBmi(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setWater(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setMuscleM(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setVisfat(toUnsignedByte(input[pointer++]));
        bean.setBodyAge(toUnsignedByte(input[pointer++]));
        bean.setBmr(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setProtein(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setCardiacIndex(toUnsignedByte(input[pointer++]));
        bean.setBone(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setLbm(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setSubfat(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setMuscle(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setScore(toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setBodyType(toUnsignedByte(input[pointer++]));
        // State values start at offset 77 here, against 71 in the compact layout, with the same
        // 0.01 and 0.0001 scales.
        bean.setState20KLantX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KLantP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KRaX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KRaP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KTrunkX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KTrunkP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KLlX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KLlP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KRlX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState20KRlP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KLantX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KLantP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KRaX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KRaP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KTrunkX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KTrunkP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KLlX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KLlP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KRlX(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        bean.setState100KRlP(0.0001*toUnsignedShort(input[pointer], input[pointer+1]));
        pointer += 2;
        // prevBmi at 117-118 is the final read, which makes 119 the minimum array length.
        bean.setPrevBmi(0.01*toUnsignedShort(input[pointer], input[pointer+1]));
        return bean;
    }

    /**
     * Masks with 0xFF so a negative Java byte maps to its unsigned value: -1 (0xFF) becomes 255
     * and -128 becomes 128, giving results from 0 to 255.
     */
    static public int toUnsignedByte(byte input) {
        return input & 0xFF;
    }

    // Little-endian: low byte first, high byte second
    static public int toUnsignedShort(byte lsb, byte msb) {
        // Casts bind first, and & binds tighter than |, so this is (lsb & 0xFF) | ((msb & 0xFF) <<
        // 8). Masking both bytes before combining keeps the sign bits of a negative byte out: lsb
        // -2 (0xFE) with msb 0x01 gives 0x01FE = 510. The result always lies between 0 and 65535.
        return (int) lsb&0xFF | ((int) msb&0xFF) <<8;
    }

    /**
     * Returns the raw count without any scaling, unlike getPrevBmi.
     */
    public int getBmi() {
        return bmi;
    }

    public int getBmr() {
        return bmr;
    }

    public int getBodyAge() {
        return bodyAge;
    }

    /**
     * One raw byte, the last integer value decoded before the scaled state values.
     */
    public int getBodyType() {
        return bodyType;
    }

    public int getBone() {
        return bone;
    }

    public int getCardiacIndex() {
        return cardiacIndex;
    }

    public int getCurCNT() {
        return curCNT;
    }

    /**
     * Already multiplied by 0.01 during parsing, so callers must not scale it again.
     */
    public double getPrevBmi() {
        return prevBmi;
    }

    public int getFatPer() {
        return fatPer;
    }

    public int getFitLf100K() {
        return fitLf100K;
    }

    public int getFitLf20K() {
        return fitLf20K;
    }

    public int getFitLh100K() {
        return fitLh100K;
    }

    public int getFitLh20K() {
        return fitLh20K;
    }

    public int getFitRf100K() {
        return fitRf100K;
    }

    public int getFitRf20K() {
        return fitRf20K;
    }

    public int getFitRh100K() {
        return fitRh100K;
    }

    public int getFitRh20K() {
        return fitRh20K;
    }

    public int getFitT100K() {
        return fitT100K;
    }

    public int getFitT20K() {
        return fitT20K;
    }

    public int getHandle() {
        return handle;
    }

    public int getHeartRate() {
        return heartRate;
    }

    public int getLbm() {
        return lbm;
    }

    /**
     * Returns the four little-endian bytes combined as an unsigned value, or 0 when the bean came
     * from a compact record; no unit or epoch is applied here.
     */
    public long getMeasureTime() {
        return measureTime;
    }

    public int getMuscle() {
        return muscle;
    }

    public int getMuscleM() {
        return muscleM;
    }

    public int getOrigLf100K() {
        return origLf100K;
    }

    public int getOrigLf20K() {
        return origLf20K;
    }

    public int getOrigLh100K() {
        return origLh100K;
    }

    public int getOrigLh20K() {
        return origLh20K;
    }

    public int getOrigRf100K() {
        return origRf100K;
    }

    public int getOrigRf20K() {
        return origRf20K;
    }

    public int getOrigRh100K() {
        return origRh100K;
    }

    public int getOrigRh20K() {
        return origRh20K;
    }

    public int getOrigT100K() {
        return origT100K;
    }

    public int getOrigT20K() {
        return origT20K;
    }

    public int getProtein() {
        return protein;
    }

    public int getScore() {
        return score;
    }

    /**
     * P getters return values already multiplied by 0.0001 and X getters return values already
     * multiplied by 0.01; the raw counts are not kept anywhere in the bean.
     */
    public double getState100KLantP() {
        return state100KLantP;
    }

    public double getState100KLantX() {
        return state100KLantX;
    }

    public double getState100KLlP() {
        return state100KLlP;
    }

    public double getState100KLlX() {
        return state100KLlX;
    }

    public double getState100KRaP() {
        return state100KRaP;
    }

    public double getState100KRaX() {
        return state100KRaX;
    }

    public double getState100KRlP() {
        return state100KRlP;
    }

    public double getState100KRlX() {
        return state100KRlX;
    }

    public double getState20KTrunkP() {
        return state20KTrunkP;
    }

    public double getState20KLantP() {
        return state20KLantP;
    }

    public double getState20KLantX() {
        return state20KLantX;
    }

    public double getState20KLlP() {
        return state20KLlP;
    }

    public double getState20KLlX() {
        return state20KLlX;
    }

    public double getState20KRaP() {
        return state20KRaP;
    }

    public double getState20KRaX() {
        return state20KRaX;
    }

    public double getState20KRlP() {
        return state20KRlP;
    }

    public double getState20KRlX() {
        return state20KRlX;
    }

    public double getState100KTrunkP() {
        return state100KTrunkP;
    }

    public double getState100KTrunkX() {
        return state100KTrunkX;
    }

    public double getState20KTrunkX() {
        return state20KTrunkX;
    }

    public int getSubfat() {
        return subfat;
    }

    public int getTotalCNT() {
        return totalCNT;
    }

    public int getUserIndex() {
        return userIndex;
    }

    public int getVisfat() {
        return visfat;
    }

    public int getWater() {
        return water;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * Setters store the argument as given with no range check, so a value set here can fall
     * outside the 0..65535 the parsers produce.
     */
    public void setBmi(int bmi) {
        this.bmi = bmi;
    }

    public void setBmr(int bmr) {
        this.bmr = bmr;
    }

    public void setBodyAge(int bodyAge) {
        this.bodyAge = bodyAge;
    }

    public void setBodyType(int bodyType) {
        this.bodyType = bodyType;
    }

    public void setBone(int bone) {
        this.bone = bone;
    }

    public void setCardiacIndex(int cardiacIndex) {
        this.cardiacIndex = cardiacIndex;
    }

    public void setCurCNT(int curCNT) {
        this.curCNT = curCNT;
    }

    public void setFatPer(int fatPer) {
        this.fatPer = fatPer;
    }

    public void setFitLf100K(int fitLf100K) {
        this.fitLf100K = fitLf100K;
    }

    public void setFitLf20K(int fitLf20K) {
        this.fitLf20K = fitLf20K;
    }

    public void setFitLh100K(int fitLh100K) {
        this.fitLh100K = fitLh100K;
    }

    public void setFitLh20K(int fitLh20K) {
        this.fitLh20K = fitLh20K;
    }

    public void setFitRf100K(int fitRf100K) {
        this.fitRf100K = fitRf100K;
    }

    public void setFitRf20K(int fitRf20K) {
        this.fitRf20K = fitRf20K;
    }

    public void setFitRh100K(int fitRh100K) {
        this.fitRh100K = fitRh100K;
    }

    public void setFitRh20K(int fitRh20K) {
        this.fitRh20K = fitRh20K;
    }

    public void setFitT100K(int fitT100K) {
        this.fitT100K = fitT100K;
    }

    public void setFitT20K(int fitT20K) {
        this.fitT20K = fitT20K;
    }

    public void setHandle(int handle) {
        this.handle = handle;
    }

    public void setHeartRate(int heartRate) {
        this.heartRate = heartRate;
    }

    public void setLbm(int lbm) {
        this.lbm = lbm;
    }

    /**
     * Accepts any long, including negative values the parser can never produce.
     */
    public void setMeasureTime(long measureTime) {
        this.measureTime = measureTime;
    }

    public void setMuscle(int muscle) {
        this.muscle = muscle;
    }

    public void setMuscleM(int muscleM) {
        this.muscleM = muscleM;
    }

    public void setOrigLf100K(int origLf100K) {
        this.origLf100K = origLf100K;
    }

    public void setOrigLf20K(int origLf20K) {
        this.origLf20K = origLf20K;
    }

    public void setOrigLh100K(int origLh100K) {
        this.origLh100K = origLh100K;
    }

    public void setOrigLh20K(int origLh20K) {
        this.origLh20K = origLh20K;
    }

    public void setOrigRf100K(int origRf100K) {
        this.origRf100K = origRf100K;
    }

    public void setOrigRf20K(int origRf20K) {
        this.origRf20K = origRf20K;
    }

    public void setOrigRh100K(int origRh100K) {
        this.origRh100K = origRh100K;
    }

    public void setOrigRh20K(int origRh20K) {
        this.origRh20K = origRh20K;
    }

    public void setOrigT100K(int origT100K) {
        this.origT100K = origT100K;
    }

    public void setOrigT20K(int origT20K) {
        this.origT20K = origT20K;
    }

    public void setProtein(int protein) {
        this.protein = protein;
    }

    public void setScore(int score) {
        this.score = score;
    }

    /**
     * Stores the double as passed. The parsers pass 0.0001 times the raw count, so a caller
     * holding a raw count must scale it first for the bean to match parsed ones.
     */
    public void setState100KLantP(double state100KLantP) {
        this.state100KLantP = state100KLantP;
    }

    public void setState100KLantX(double state100KLantX) {
        this.state100KLantX = state100KLantX;
    }

    public void setState100KLlP(double state100KLlP) {
        this.state100KLlP = state100KLlP;
    }

    public void setState100KLlX(double state100KLlX) {
        this.state100KLlX = state100KLlX;
    }

    public void setState100KRaP(double state100KRaP) {
        this.state100KRaP = state100KRaP;
    }

    public void setState100KRaX(double state100KRaX) {
        this.state100KRaX = state100KRaX;
    }

    public void setState100KRlP(double state100KRlP) {
        this.state100KRlP = state100KRlP;
    }

    public void setState100KRlX(double state100KRlX) {
        this.state100KRlX = state100KRlX;
    }

    public void setState100KTrunkP(double state100KTrunkP) {
        this.state100KTrunkP = state100KTrunkP;
    }

    public void setState100KTrunkX(double state100KTrunkX) {
        this.state100KTrunkX = state100KTrunkX;
    }

    public void setState20KLantP(double state20KLantP) {
        this.state20KLantP = state20KLantP;
    }

    public void setState20KLantX(double state20KLantX) {
        this.state20KLantX = state20KLantX;
    }

    public void setState20KLlP(double state20KLlP) {
        this.state20KLlP = state20KLlP;
    }

    public void setState20KLlX(double state20KLlX) {
        this.state20KLlX = state20KLlX;
    }

    public void setState20KRaP(double state20KRaP) {
        this.state20KRaP = state20KRaP;
    }

    public void setState20KRaX(double state20KRaX) {
        this.state20KRaX = state20KRaX;
    }

    public void setState20KRlP(double state20KRlP) {
        this.state20KRlP = state20KRlP;
    }

    public void setState20KRlX(double state20KRlX) {
        this.state20KRlX = state20KRlX;
    }

    public void setState20KTrunkP(double state20KTrunkP) {
        this.state20KTrunkP = state20KTrunkP;
    }

    public void setState20KTrunkX(double state20KTrunkX) {
        this.state20KTrunkX = state20KTrunkX;
    }

    public void setSubfat(int subfat) {
        this.subfat = subfat;
    }

    /**
     * Expects the value already multiplied by 0.01, in the form both parsers pass it.
     */
    public void setPrevBmi(double prevBmi) {
        this.prevBmi = prevBmi;
    }

    public void setTotalCNT(int totalCNT) {
        this.totalCNT = totalCNT;
    }

    public void setUserIndex(int userIndex) {
        this.userIndex = userIndex;
    }

    public void setVisfat(int visfat) {
        this.visfat = visfat;
    }

    public void setWater(int water) {
        this.water = water;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    /**
     * Lists fields in compact wire order from userIndex through prevBmi, then the three
     * extended-only fields totalCNT, curCNT and measureTime. Doubles print with Java's default
     * double formatting, so scaled values can show floating-point rounding digits.
     */
    @Override
    public String toString() {
        return "KalmanBean{" +
                "userIndex=" + userIndex +
                ", weight=" + weight +
                ", origLh20K=" + origLh20K +
                ", origLh100K=" + origLh100K +
                ", origRh20K=" + origRh20K +
                ", origRh100K=" + origRh100K +
                ", origLf20K=" + origLf20K +
                ", origLf100K=" + origLf100K +
                ", origRf20K=" + origRf20K +
                ", origRf100K=" + origRf100K +
                ", origT20K=" + origT20K +
                ", origT100K=" + origT100K +
                ", fitLh20K=" + fitLh20K +
                ", fitLh100K=" + fitLh100K +
                ", fitRh20K=" + fitRh20K +
                ", fitRh100K=" + fitRh100K +
                ", fitLf20K=" + fitLf20K +
                ", fitLf100K=" + fitLf100K +
                ", fitRf20K=" + fitRf20K +
                ", fitRf100K=" + fitRf100K +
                ", fitT20K=" + fitT20K +
                ", fitT100K=" + fitT100K +
                ", fatPer=" + fatPer +
                ", heartRate=" + heartRate +
                ", handle=" + handle +
                ", bmi=" + bmi +
                ", water=" + water +
                ", muscleM=" + muscleM +
                ", visfat=" + visfat +
                ", bodyAge=" + bodyAge +
                ", bmr=" + bmr +
                ", protein=" + protein +
                ", cardiacIndex=" + cardiacIndex +
                ", bone=" + bone +
                ", lbm=" + lbm +
                ", subfat=" + subfat +
                ", muscle=" + muscle +
                ", score=" + score +
                ", bodyType=" + bodyType +
                ", state20KLantX=" + state20KLantX +
                ", state20KLantP=" + state20KLantP +
                ", state20KRaX=" + state20KRaX +
                ", state20KRaP=" + state20KRaP +
                ", state20KTrunkX=" + state20KTrunkX +
                ", state20KTrunkP=" + state20KTrunkP +
                ", state20KLlX=" + state20KLlX +
                ", state20KLlP=" + state20KLlP +
                ", state20KRlX=" + state20KRlX +
                ", state20KRlP=" + state20KRlP +
                ", state100KLantX=" + state100KLantX +
                ", state100KLantP=" + state100KLantP +
                ", state100KRaX=" + state100KRaX +
                ", state100KRaP=" + state100KRaP +
                ", state100KTrunkX=" + state100KTrunkX +
                ", state100KTrunkP=" + state100KTrunkP +
                ", state100KLlX=" + state100KLlX +
                ", state100KLlP=" + state100KLlP +
                ", state100KRlX=" + state100KRlX +
                ", state100KRlP=" + state100KRlP +
                ", prevBmi=" + prevBmi +
                ", totalCNT=" + totalCNT +
                ", curCNT=" + curCNT +
                ", measureTime=" + measureTime +
                '}';
    }
}
