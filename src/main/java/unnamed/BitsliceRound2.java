/*
 * Runs one fixed step of a bitsliced Boolean circuit over the fields of a BitsliceState that the
 * instance holds by reference, so every change lands in that shared object and is seen by anything
 * else holding it. transform is the only working method: it reads and rewrites dozens of slice
 * fields in one straight-line sequence using only AND, OR, XOR and NOT. Because there are no
 * shifts or arithmetic, each bit position of a field is computed on its own, with no carries
 * between positions and no overflow. What a call produces depends on the state left by whatever
 * ran before it, and its new values stay in the state for whatever runs next.
 */
package unnamed;

/**
 * Holds no data of its own besides the state reference, so two instances built on the same
 * BitsliceState drive the same fields, and a transform call through either one changes what the
 * other sees.
 */
final class BitsliceRound2 implements RoundFunction {
	/**
	 * Final, so an instance stays bound to one state object for its lifetime; that object is
	 * mutable and is rewritten on every transform call.
	 */
	private final BitsliceState state;
	
	/**
	 * Outside code reaches this only through the two-argument constructor at the end, which
	 * forwards to it. The state is stored without a null check, so a null state fails only when
	 * transform first touches one of its fields.
	 */
	private BitsliceRound2(final BitsliceState state1) {
		this.state = state1;
	}

	/**
	 * Returns nothing and uses no local variables: every intermediate value is parked in a slice
	 * field, so a field is often a temporary that is overwritten several times as well as a result
	 * that later steps read. Statement order carries the meaning; moving a line past a later
	 * reassignment of one of its operands changes what it reads. Fields read before this method
	 * assigns them, such as slice133, slice62 and slice98, carry values in from the previous
	 * state.
	 */
	@Override
	public final void transform(final byte[] src, final byte[] dst) {
		// One step of the bitsliced circuit: works only on the shared state, the byte arrays are not read here
		this.state.slice166 ^= this.state.slice133;
		// The pattern x = a & ~x complements the value x holds at that moment, here the XOR just
		// made, not the field's incoming value. Trace one bit: slice62 = 1 with the updated
		// slice166 = 0 gives 1; with slice166 = 1 the result is 0 whatever slice62 is.
		this.state.slice166 = this.state.slice62 & ~this.state.slice166;
		// These XORs form a chain in which each updated field feeds the next, so slice150 ends up
		// holding contributions passed along from slice98, slice96, slice164, slice68, slice166
		// and slice84; swapping two of them changes which intermediate value each field picks up.
		this.state.slice96 ^= this.state.slice98;
		this.state.slice164 ^= this.state.slice96;
		this.state.slice68 ^= this.state.slice164;
		this.state.slice166 ^= this.state.slice68;
		this.state.slice84 ^= this.state.slice166;
		this.state.slice150 ^= this.state.slice84;
		// slice166 has just been folded into slice84 and slice150, so its field is free to be
		// reused for slice29 | slice150.
		this.state.slice166 = this.state.slice29 | this.state.slice150;
		this.state.slice68 = this.state.slice37 ^ this.state.slice84;
		this.state.slice151 ^= this.state.slice68;
		this.state.slice151 &= ~this.state.slice29;
		// Together with the next line this gives slice21 & ~slice68, because (a | b) ^ b clears
		// exactly the bits where b is set: slice21 = 1, slice68 = 0 yields 1; slice21 = 1, slice68
		// = 1 yields 1 ^ 1 = 0. The OR with slice29 follows.
		this.state.slice164 = this.state.slice21 | this.state.slice68;
		this.state.slice164 ^= this.state.slice68;
		this.state.slice164 |= this.state.slice29;
		// slice96 becomes slice37 & ~slice84; OR-ing slice84 back in on the next line gives
		// slice37 | slice84, so slice133 is 1 wherever either input is 1 (slice37 = 1, slice84 = 0
		// gives 1 | 0 = 1) before the slice21 mask and the XOR with slice84.
		this.state.slice96 = this.state.slice37 & ~this.state.slice84;
		this.state.slice133 = this.state.slice96 | this.state.slice84;
		this.state.slice133 &= ~this.state.slice21;
		this.state.slice133 ^= this.state.slice84;
		// slice125 must take slice96 and pass into slice164 before slice125 is reassigned two
		// lines below; in the other order slice164 would pick up the slice21 | slice96 term
		// instead.
		this.state.slice125 ^= this.state.slice96;
		this.state.slice164 ^= this.state.slice125;
		this.state.slice125 = this.state.slice21 | this.state.slice96;
		this.state.slice125 ^= this.state.slice84;
		this.state.slice125 &= this.state.slice29;
		// slice43 takes slice96 & ~slice21 and the current slice68; slice68 is overwritten with
		// slice29 | slice43 only after this read, so these two lines cannot swap.
		this.state.slice43 = this.state.slice96 & ~this.state.slice21;
		this.state.slice43 ^= this.state.slice68;
		this.state.slice68 = this.state.slice29 | this.state.slice43;
		this.state.slice125 ^= this.state.slice43;
		this.state.slice151 ^= this.state.slice43;
		// By now slice151 has been cleared where slice29 is set and XORed with slice43; this keeps
		// slice5 only at bits where that combined value is 0.
		this.state.slice151 = this.state.slice5 & ~this.state.slice151;
		this.state.slice151 ^= this.state.slice164;
		// With the OR below, this splits slice151 around slice121: where slice121 is 1, slice164
		// gets slice151's old bit and slice151 becomes 1; where slice121 is 0, slice164 is 0 and
		// slice151 keeps its bit.
		this.state.slice164 = this.state.slice121 & this.state.slice151;
		this.state.slice151 |= this.state.slice121;
		this.state.slice43 = this.state.slice37 | this.state.slice84;
		this.state.slice3 = this.state.slice29 | this.state.slice43;
		this.state.slice3 ^= this.state.slice150;
		this.state.slice3 = this.state.slice5 & ~this.state.slice3;
		this.state.slice3 ^= this.state.slice125;
		this.state.slice125 = this.state.slice43 ^ this.state.slice21;
		this.state.slice68 ^= this.state.slice125;
		this.state.slice90 ^= this.state.slice43;
		this.state.slice90 &= ~this.state.slice29;
		// Combined with the later slice43 = slice84 & ~slice43 this yields slice84 & slice37.
		// Trace slice84 = 1, slice37 = 1: here 1 & ~1 = 0, later 1 & ~0 = 1; with slice37 = 0:
		// here 1, later 1 & ~1 = 0. In between, slice125 reads the intermediate slice84 &
		// ~slice37.
		this.state.slice43 = this.state.slice84 & ~this.state.slice37;
		this.state.slice125 = this.state.slice43 & ~this.state.slice21;
		this.state.slice125 ^= this.state.slice96;
		this.state.slice166 ^= this.state.slice125;
		this.state.slice166 &= this.state.slice5;
		this.state.slice43 = this.state.slice84 & ~this.state.slice43;
		this.state.slice43 |= this.state.slice21;
		this.state.slice90 ^= this.state.slice43;
		this.state.slice90 &= this.state.slice5;
		this.state.slice90 ^= this.state.slice68;
		this.state.slice164 ^= this.state.slice90;
		this.state.slice164 ^= this.state.slice62;
		this.state.slice151 ^= this.state.slice90;
		// slice108 is only XORed into here and read nowhere in this method, so it keeps its
		// incoming value with this step's slice151 folded in.
		this.state.slice108 ^= this.state.slice151;
		// slice151 is reused: with the next line, (slice21 | slice84) ^ slice84 gives slice21 &
		// ~slice84, by the same identity used for slice164 earlier but with slice84 in place of
		// slice68.
		this.state.slice151 = this.state.slice21 | this.state.slice84;
		this.state.slice151 ^= this.state.slice84;
		this.state.slice151 |= this.state.slice29;
		this.state.slice151 ^= this.state.slice133;
		this.state.slice166 ^= this.state.slice151;
		// The same split around slice121 as before, now on slice166: the AND half, XORed with
		// slice3, goes into slice149, and the OR half, also XORed with slice3, goes into slice34.
		this.state.slice151 = this.state.slice121 & this.state.slice166;
		this.state.slice151 ^= this.state.slice3;
		this.state.slice149 ^= this.state.slice151;
		this.state.slice166 |= this.state.slice121;
		this.state.slice166 ^= this.state.slice3;
		this.state.slice34 ^= this.state.slice166;
		// Both slice98 and slice128 are still in their incoming roles here; slice128 must be read
		// before the next line replaces it with slice0 & slice32.
		this.state.slice98 &= ~this.state.slice8;
		this.state.slice98 ^= this.state.slice128;
		this.state.slice128 = this.state.slice0 & this.state.slice32;
		this.state.slice165 ^= this.state.slice128;
		this.state.slice144 ^= this.state.slice165;
		this.state.slice144 &= this.state.slice24;
		this.state.slice144 ^= this.state.slice98;
		this.state.slice144 &= this.state.slice62;
		// This and the slice57 assignment two lines below split slice8 by slice128 (AND-NOT versus
		// AND), so at any bit at most one of them is 1 before slice57 and slice86 are XORed in.
		// The incoming slice57 is read here before it is overwritten.
		this.state.slice98 = this.state.slice8 & ~this.state.slice128;
		this.state.slice98 ^= this.state.slice57;
		this.state.slice57 = this.state.slice8 & this.state.slice128;
		this.state.slice57 ^= this.state.slice86;
		this.state.slice57 = this.state.slice24 & ~this.state.slice57;
		this.state.slice57 ^= this.state.slice98;
		this.state.slice92 ^= this.state.slice57;
		this.state.slice41 ^= this.state.slice92;
		// The incoming slice49, and likewise slice159 and slice76 just below, are each used as a
		// mask against the new slice41 and replaced in the same statement, so these lines must
		// stay after slice41 is updated from slice92.
		this.state.slice49 = this.state.slice41 & ~this.state.slice49;
		this.state.slice49 ^= this.state.slice91;
		this.state.slice36 ^= this.state.slice49;
		this.state.slice79 &= this.state.slice41;
		this.state.slice79 ^= this.state.slice163;
		this.state.slice105 ^= this.state.slice79;
		this.state.slice159 = this.state.slice41 & ~this.state.slice159;
		this.state.slice159 ^= this.state.slice59;
		this.state.slice14 ^= this.state.slice159;
		this.state.slice76 = this.state.slice41 & ~this.state.slice76;
		this.state.slice76 ^= this.state.slice142;
		this.state.slice76 ^= this.state.slice0;
		// slice128 still holds slice0 & slice32 here, so this computes slice8 & ~(slice0 &
		// slice32) before the XOR with slice147 and the slice24 mask.
		this.state.slice128 = this.state.slice8 & ~this.state.slice128;
		this.state.slice128 ^= this.state.slice147;
		this.state.slice128 = this.state.slice24 & ~this.state.slice128;
		this.state.slice128 ^= this.state.slice152;
		this.state.slice144 ^= this.state.slice128;
		this.state.slice31 ^= this.state.slice144;
		// slice31 has just taken the accumulated slice144, and slice144 is at once reused for
		// slice39 ^ slice31; the block that follows builds its terms from slice47, slice55,
		// slice39 and this new slice31.
		this.state.slice144 = this.state.slice39 ^ this.state.slice31;
		this.state.slice152 = this.state.slice47 & ~this.state.slice144;
		// With the XOR below, slice147 = (slice47 & slice144) ^ slice144, which equals slice144 &
		// ~slice47: slice144 = 1 and slice47 = 1 give 1 ^ 1 = 0; slice47 = 0 gives 0 ^ 1 = 1.
		this.state.slice147 = this.state.slice47 & this.state.slice144;
		this.state.slice147 ^= this.state.slice144;
		// (slice47 & ~slice144) ^ slice144 equals slice47 | slice144, since the two terms never
		// overlap and XOR then acts as OR; slice47 = 1, slice144 = 0 gives 1 ^ 0 = 1.
		this.state.slice142 = this.state.slice47 & ~this.state.slice144;
		this.state.slice142 ^= this.state.slice144;
		// slice144 is taken from slice142 before slice55 is XORed into slice142 on the next line;
		// in the other order both values would change.
		this.state.slice144 = this.state.slice55 & ~this.state.slice142;
		this.state.slice142 ^= this.state.slice55;
		this.state.slice159 = this.state.slice31 & ~this.state.slice39;
		this.state.slice116 ^= this.state.slice159;
		this.state.slice59 = this.state.slice55 & ~this.state.slice116;
		// slice159 holds slice31 & ~slice39, so slice31 & ~slice159 is slice31 & slice39 (slice31
		// = 1, slice39 = 1 gives 1 & ~0 = 1). slice79 is then used as a mask twice: into slice163
		// with slice31, and to replace itself with slice47 & ~slice79.
		this.state.slice79 = this.state.slice31 & ~this.state.slice159;
		this.state.slice163 = this.state.slice47 & ~this.state.slice79;
		this.state.slice163 ^= this.state.slice31;
		this.state.slice79 = this.state.slice47 & ~this.state.slice79;
		// The same value, slice47 & ~slice31, is stored in slice49, slice91 and slice92 on these
		// lines; each is then developed separately (with slice57, with slice39 and slice55, and
		// later with slice49), so each needs its own field.
		this.state.slice49 = this.state.slice47 & ~this.state.slice31;
		this.state.slice91 = this.state.slice47 & ~this.state.slice31;
		this.state.slice91 ^= this.state.slice39;
		this.state.slice91 |= this.state.slice55;
		this.state.slice92 = this.state.slice47 & ~this.state.slice31;
		this.state.slice57 = this.state.slice39 & this.state.slice31;
		this.state.slice98 = this.state.slice57 & ~this.state.slice55;
		this.state.slice98 ^= this.state.slice152;
		this.state.slice98 |= this.state.slice63;
		this.state.slice49 ^= this.state.slice57;
		this.state.slice86 = this.state.slice49 & ~this.state.slice55;
		this.state.slice86 ^= this.state.slice116;
		this.state.slice86 &= ~this.state.slice63;
		this.state.slice49 &= this.state.slice55;
		this.state.slice49 ^= this.state.slice69;
		this.state.slice49 &= ~this.state.slice63;
		this.state.slice49 ^= this.state.slice59;
		// slice89 gates the whole slice49 expression: bits where slice89 is 0 stay 0 until
		// slice110 is XORed in further down.
		this.state.slice49 &= this.state.slice89;
		this.state.slice59 = this.state.slice47 & this.state.slice57;
		this.state.slice59 ^= this.state.slice39;
		// This and the next line store one value, slice59 & slice55, in both slice69 and slice59,
		// which then receive different XORs.
		this.state.slice69 = this.state.slice59 & this.state.slice55;
		this.state.slice59 &= this.state.slice55;
		this.state.slice57 &= this.state.slice47;
		this.state.slice116 = this.state.slice39 & ~this.state.slice31;
		this.state.slice165 = this.state.slice55 & ~this.state.slice116;
		this.state.slice165 ^= this.state.slice147;
		this.state.slice98 ^= this.state.slice165;
		this.state.slice165 = this.state.slice47 & ~this.state.slice116;
		this.state.slice165 ^= this.state.slice159;
		this.state.slice144 ^= this.state.slice165;
		this.state.slice110 ^= this.state.slice144;
		this.state.slice49 ^= this.state.slice110;
		this.state.slice56 ^= this.state.slice49;
		this.state.slice116 &= this.state.slice47;
		// slice49 is reset to slice31 | slice39 and is read by several following lines (into
		// slice79, slice104, slice57 and slice92) before it is overwritten with slice55 &
		// ~slice92.
		this.state.slice49 = this.state.slice31 | this.state.slice39;
		this.state.slice79 ^= this.state.slice49;
		this.state.slice91 ^= this.state.slice79;
		this.state.slice91 |= this.state.slice63;
		this.state.slice91 ^= this.state.slice142;
		this.state.slice69 ^= this.state.slice79;
		this.state.slice79 = this.state.slice47 & ~this.state.slice49;
		this.state.slice79 &= this.state.slice55;
		this.state.slice79 ^= this.state.slice116;
		this.state.slice86 ^= this.state.slice79;
		// The complement of slice86 is gated by slice89, then slice98 and slice8 are XORed in; the
		// result immediately feeds slice98 as slice86 & ~slice76.
		this.state.slice86 = this.state.slice89 & ~this.state.slice86;
		this.state.slice86 ^= this.state.slice98;
		this.state.slice86 ^= this.state.slice8;
		this.state.slice98 = this.state.slice86 & ~this.state.slice76;
		this.state.slice104 ^= this.state.slice49;
		this.state.slice59 ^= this.state.slice104;
		this.state.slice104 = this.state.slice47 & ~this.state.slice49;
		this.state.slice104 ^= this.state.slice159;
		this.state.slice57 ^= this.state.slice49;
		this.state.slice57 = this.state.slice55 & ~this.state.slice57;
		this.state.slice57 ^= this.state.slice152;
		this.state.slice92 ^= this.state.slice49;
		this.state.slice49 = this.state.slice55 & ~this.state.slice92;
		this.state.slice49 ^= this.state.slice163;
		this.state.slice49 |= this.state.slice63;
		this.state.slice49 ^= this.state.slice57;
		this.state.slice49 &= this.state.slice89;
		this.state.slice92 = this.state.slice55 & ~this.state.slice92;
		this.state.slice92 ^= this.state.slice104;
		this.state.slice92 &= ~this.state.slice63;
		this.state.slice92 ^= this.state.slice59;
		this.state.slice92 = this.state.slice89 & ~this.state.slice92;
		this.state.slice92 ^= this.state.slice91;
		this.state.slice10 ^= this.state.slice92;
		// slice92 has just been folded into slice10, so its field is reused for slice55 & slice31
		// and ends in slice124 through slice49.
		this.state.slice92 = this.state.slice55 & this.state.slice31;
		this.state.slice92 ^= this.state.slice147;
		this.state.slice92 |= this.state.slice63;
		this.state.slice92 ^= this.state.slice69;
		this.state.slice49 ^= this.state.slice92;
		this.state.slice124 ^= this.state.slice49;
		// A new group starts here: slice61 is built from slice35, slice0, slice52 and slice118,
		// and many of the lines that follow mask other fields with slice61 or its complement.
		this.state.slice35 |= this.state.slice0;
		this.state.slice35 ^= this.state.slice52;
		this.state.slice118 ^= this.state.slice35;
		this.state.slice61 ^= this.state.slice118;
		// (slice61 | slice7) ^ slice7 is slice61 & ~slice7; after the slice15 mask and the XOR
		// with slice61, slice61 = 1 with slice7 = 0 and slice15 = 1 gives 1, then 1 ^ 1 = 0, while
		// slice61 = 1 with slice7 = 1 gives 0 ^ 1 = 1.
		this.state.slice118 = this.state.slice61 | this.state.slice7;
		this.state.slice118 ^= this.state.slice7;
		this.state.slice118 &= this.state.slice15;
		this.state.slice118 ^= this.state.slice61;
		// slice64 & ~slice61 is computed afresh here, for slice69 and again for slice35 further
		// down, because this copy in slice35 is changed by the XOR with slice13 right away.
		this.state.slice35 = this.state.slice64 & ~this.state.slice61;
		this.state.slice35 ^= this.state.slice13;
		this.state.slice52 = this.state.slice29 & ~this.state.slice61;
		this.state.slice52 ^= this.state.slice64;
		// slice49 and slice92 split slice53 by slice52 (AND versus AND-NOT), so their bits never
		// coincide at this point.
		this.state.slice49 = this.state.slice53 & this.state.slice52;
		this.state.slice92 = this.state.slice53 & ~this.state.slice52;
		this.state.slice69 = this.state.slice64 & ~this.state.slice61;
		// slice69 ends as slice7 & ~(slice64 & ~slice61 & ~slice53): slice7 = 1 with slice64 = 1,
		// slice61 = 0 and slice53 = 0 gives 0; with slice7 = 1, any other mix gives 1.
		this.state.slice69 &= ~this.state.slice53;
		this.state.slice69 = this.state.slice7 & ~this.state.slice69;
		this.state.slice147 = this.state.slice39 & ~this.state.slice61;
		this.state.slice147 &= ~this.state.slice31;
		this.state.slice91 = this.state.slice61 | this.state.slice138;
		this.state.slice91 ^= this.state.slice126;
		this.state.slice59 = this.state.slice65 & ~this.state.slice61;
		this.state.slice59 ^= this.state.slice137;
		this.state.slice59 = this.state.slice15 & ~this.state.slice59;
		this.state.slice104 = this.state.slice13 & ~this.state.slice61;
		this.state.slice104 ^= this.state.slice37;
		this.state.slice104 = this.state.slice53 & ~this.state.slice104;
		this.state.slice104 ^= this.state.slice35;
		this.state.slice104 &= this.state.slice7;
		this.state.slice35 = this.state.slice61 | this.state.slice37;
		this.state.slice35 ^= this.state.slice1;
		this.state.slice49 ^= this.state.slice35;
		this.state.slice35 = this.state.slice64 & ~this.state.slice61;
		this.state.slice35 ^= this.state.slice37;
		this.state.slice35 = this.state.slice53 & ~this.state.slice35;
		this.state.slice57 = this.state.slice39 & ~this.state.slice61;
		this.state.slice57 ^= this.state.slice65;
		this.state.slice57 &= this.state.slice15;
		this.state.slice57 ^= this.state.slice141;
		// slice65 was read for slice59 and slice57 before this overwrites it; slice126 is still in
		// its incoming role here and is read several more times before it is changed in place.
		this.state.slice65 = this.state.slice61 | this.state.slice126;
		this.state.slice65 ^= this.state.slice7;
		this.state.slice163 = this.state.slice15 | this.state.slice65;
		this.state.slice163 ^= this.state.slice141;
		this.state.slice163 &= ~this.state.slice31;
		this.state.slice65 &= ~this.state.slice15;
		this.state.slice138 &= ~this.state.slice61;
		this.state.slice138 ^= this.state.slice39;
		this.state.slice138 = this.state.slice15 & ~this.state.slice138;
		this.state.slice138 ^= this.state.slice91;
		this.state.slice138 |= this.state.slice31;
		this.state.slice91 = this.state.slice61 | this.state.slice143;
		this.state.slice91 ^= this.state.slice64;
		this.state.slice152 = this.state.slice37 ^ this.state.slice61;
		// slice48 is updated in place with slice61, so its incoming value still matters; the same
		// holds for slice143 after it is read into slice91, and for slice141, slice106, slice137,
		// slice78, slice1 and slice126 further down.
		this.state.slice48 |= this.state.slice61;
		this.state.slice48 ^= this.state.slice7;
		this.state.slice143 |= this.state.slice61;
		this.state.slice143 ^= this.state.slice13;
		this.state.slice92 ^= this.state.slice143;
		this.state.slice143 = this.state.slice141 & ~this.state.slice61;
		this.state.slice143 ^= this.state.slice141;
		this.state.slice143 &= ~this.state.slice15;
		this.state.slice143 |= this.state.slice31;
		this.state.slice159 = this.state.slice29 & ~this.state.slice61;
		this.state.slice159 ^= this.state.slice27;
		this.state.slice159 = this.state.slice53 & ~this.state.slice159;
		this.state.slice27 = this.state.slice29 ^ this.state.slice61;
		this.state.slice80 ^= this.state.slice27;
		this.state.slice104 ^= this.state.slice80;
		this.state.slice141 |= this.state.slice61;
		this.state.slice141 ^= this.state.slice73;
		this.state.slice141 |= this.state.slice31;
		this.state.slice141 ^= this.state.slice48;
		this.state.slice141 |= this.state.slice23;
		this.state.slice106 &= ~this.state.slice61;
		this.state.slice106 ^= this.state.slice37;
		this.state.slice106 = this.state.slice53 & ~this.state.slice106;
		this.state.slice106 ^= this.state.slice152;
		this.state.slice137 ^= this.state.slice61;
		this.state.slice59 ^= this.state.slice137;
		this.state.slice138 ^= this.state.slice59;
		this.state.slice141 ^= this.state.slice138;
		this.state.slice50 ^= this.state.slice141;
		// After slice50 takes the slice141 accumulation, these three lines copy slice50 | slice34
		// into slice141, slice138 and slice59, which later receive different XORs (with slice69,
		// slice165 and slice4).
		this.state.slice141 = this.state.slice50 | this.state.slice34;
		this.state.slice138 = this.state.slice50 | this.state.slice34;
		this.state.slice59 = this.state.slice50 | this.state.slice34;
		// slice137 is slice34 outside slice50; it is XORed with slice142 once that field is built.
		this.state.slice137 = this.state.slice34 & ~this.state.slice50;
		this.state.slice78 ^= this.state.slice61;
		this.state.slice152 = this.state.slice53 & this.state.slice78;
		this.state.slice152 ^= this.state.slice91;
		// (slice7 & ~slice152) ^ slice152 equals slice7 | slice152, since the terms are disjoint;
		// the next line then clears the bits where slice45 is set.
		this.state.slice91 = this.state.slice7 & ~this.state.slice152;
		this.state.slice91 ^= this.state.slice152;
		this.state.slice91 &= ~this.state.slice45;
		this.state.slice152 = this.state.slice53 & this.state.slice78;
		this.state.slice152 ^= this.state.slice27;
		this.state.slice152 &= this.state.slice7;
		this.state.slice152 ^= this.state.slice106;
		this.state.slice91 ^= this.state.slice152;
		this.state.slice2 ^= this.state.slice91;
		this.state.slice78 |= this.state.slice53;
		this.state.slice78 = this.state.slice7 & ~this.state.slice78;
		this.state.slice91 = this.state.slice61 | this.state.slice126;
		this.state.slice91 &= ~this.state.slice31;
		this.state.slice91 ^= this.state.slice118;
		this.state.slice91 &= ~this.state.slice23;
		this.state.slice118 = this.state.slice61 | this.state.slice64;
		this.state.slice118 ^= this.state.slice29;
		this.state.slice35 ^= this.state.slice118;
		this.state.slice69 ^= this.state.slice35;
		this.state.slice93 ^= this.state.slice118;
		this.state.slice93 = this.state.slice7 & ~this.state.slice93;
		this.state.slice93 ^= this.state.slice92;
		// With the next line, (slice61 | slice126) ^ slice126 reduces to slice61 & ~slice126
		// before it is merged into slice147.
		this.state.slice92 = this.state.slice61 | this.state.slice126;
		this.state.slice92 ^= this.state.slice126;
		this.state.slice147 ^= this.state.slice92;
		this.state.slice147 |= this.state.slice23;
		this.state.slice92 = this.state.slice61 | this.state.slice29;
		this.state.slice92 = this.state.slice53 & ~this.state.slice92;
		this.state.slice92 ^= this.state.slice13;
		this.state.slice92 = this.state.slice7 & ~this.state.slice92;
		this.state.slice92 ^= this.state.slice37;
		this.state.slice92 |= this.state.slice45;
		this.state.slice92 ^= this.state.slice104;
		this.state.slice22 ^= this.state.slice92;
		// slice22 has just taken the slice92 result; slice92 and slice104 are reset from slice22
		// and slice14 (AND-NOT and XOR).
		this.state.slice92 = this.state.slice14 & ~this.state.slice22;
		this.state.slice104 = this.state.slice22 ^ this.state.slice14;
		this.state.slice13 = this.state.slice53 & ~this.state.slice61;
		this.state.slice13 ^= this.state.slice52;
		this.state.slice78 ^= this.state.slice13;
		this.state.slice78 |= this.state.slice45;
		this.state.slice78 ^= this.state.slice69;
		// slice4 takes the slice78 result, and the lines that follow derive many masks from
		// slice4, slice34 and slice50.
		this.state.slice4 ^= this.state.slice78;
		this.state.slice78 = this.state.slice4 & ~this.state.slice50;
		this.state.slice69 = this.state.slice4 & ~this.state.slice34;
		// The same value, slice4 & ~slice34 & ~slice50, goes into slice13, slice52 and slice118;
		// slice118 and slice52 later get different terms (slice142 and slice165).
		this.state.slice13 = this.state.slice69 & ~this.state.slice50;
		this.state.slice52 = this.state.slice69 & ~this.state.slice50;
		this.state.slice118 = this.state.slice69 & ~this.state.slice50;
		// (slice50 | slice4) ^ slice4 equals slice50 & ~slice4, by the same identity as above.
		this.state.slice35 = this.state.slice50 | this.state.slice4;
		this.state.slice35 ^= this.state.slice4;
		this.state.slice152 = this.state.slice34 ^ this.state.slice4;
		this.state.slice106 = this.state.slice152 & ~this.state.slice50;
		this.state.slice78 ^= this.state.slice152;
		this.state.slice27 = this.state.slice152 & ~this.state.slice50;
		this.state.slice152 |= this.state.slice50;
		this.state.slice152 ^= this.state.slice34;
		this.state.slice59 ^= this.state.slice4;
		this.state.slice73 = this.state.slice50 | this.state.slice4;
		this.state.slice73 ^= this.state.slice69;
		this.state.slice80 = this.state.slice4 ^ this.state.slice50;
		this.state.slice79 = this.state.slice4 & ~this.state.slice50;
		this.state.slice116 = this.state.slice4 & ~this.state.slice50;
		this.state.slice142 = this.state.slice34 | this.state.slice4;
		this.state.slice137 ^= this.state.slice142;
		this.state.slice110 = this.state.slice50 | this.state.slice142;
		this.state.slice110 ^= this.state.slice69;
		this.state.slice118 ^= this.state.slice142;
		this.state.slice116 ^= this.state.slice142;
		// slice69 briefly holds slice142 & ~slice4 for slice141, then is reset to slice50 |
		// slice142, the same expression slice110 was built from.
		this.state.slice69 = this.state.slice142 & ~this.state.slice4;
		this.state.slice141 ^= this.state.slice69;
		this.state.slice69 = this.state.slice50 | this.state.slice142;
		this.state.slice144 = this.state.slice50 | this.state.slice4;
		this.state.slice165 = this.state.slice34 & ~this.state.slice4;
		this.state.slice166 = this.state.slice165 & ~this.state.slice50;
		this.state.slice166 ^= this.state.slice34;
		this.state.slice79 ^= this.state.slice165;
		this.state.slice3 = this.state.slice165 & ~this.state.slice50;
		this.state.slice3 ^= this.state.slice142;
		this.state.slice27 ^= this.state.slice165;
		// slice165 holds slice34 & slice4 for three XORs and an OR, then is turned into slice4 &
		// ~(slice34 & slice4), that is slice4 & ~slice34: slice4 = 1, slice34 = 1 gives 1 & ~1 =
		// 0.
		this.state.slice165 = this.state.slice34 & this.state.slice4;
		this.state.slice106 ^= this.state.slice165;
		this.state.slice138 ^= this.state.slice165;
		this.state.slice52 ^= this.state.slice165;
		this.state.slice151 = this.state.slice50 | this.state.slice165;
		this.state.slice151 ^= this.state.slice34;
		this.state.slice165 = this.state.slice4 & ~this.state.slice165;
		this.state.slice133 = this.state.slice126 & ~this.state.slice61;
		this.state.slice133 ^= this.state.slice39;
		this.state.slice111 ^= this.state.slice133;
		this.state.slice111 &= ~this.state.slice31;
		this.state.slice111 ^= this.state.slice57;
		this.state.slice111 |= this.state.slice23;
		this.state.slice65 ^= this.state.slice133;
		this.state.slice163 ^= this.state.slice65;
		this.state.slice147 ^= this.state.slice163;
		this.state.slice122 ^= this.state.slice147;
		// slice147 here holds slice4 outside slice122 and is consumed later as the mask that
		// clears slice12.
		this.state.slice147 = this.state.slice4 & ~this.state.slice122;
		this.state.slice163 = this.state.slice56 & ~this.state.slice122;
		this.state.slice1 &= ~this.state.slice61;
		this.state.slice1 ^= this.state.slice64;
		this.state.slice159 ^= this.state.slice1;
		this.state.slice159 &= this.state.slice7;
		this.state.slice159 ^= this.state.slice49;
		this.state.slice159 |= this.state.slice45;
		this.state.slice159 ^= this.state.slice93;
		this.state.slice159 ^= this.state.slice16;
		// slice93, slice49 and slice1 are rebuilt from the new slice159 together with slice76 and
		// slice86.
		this.state.slice93 = this.state.slice76 | this.state.slice159;
		this.state.slice49 = this.state.slice159 & ~this.state.slice76;
		this.state.slice1 = this.state.slice86 | this.state.slice159;
		// The incoming slice126 is used here for the last time in its old role: the two AND-NOTs
		// clear it where slice61 or slice15 is set, and slice61 is then XORed back in.
		this.state.slice126 &= ~this.state.slice61;
		this.state.slice126 &= ~this.state.slice15;
		this.state.slice126 ^= this.state.slice61;
		this.state.slice126 |= this.state.slice31;
		this.state.slice126 ^= this.state.slice103;
		this.state.slice91 ^= this.state.slice126;
		this.state.slice32 ^= this.state.slice91;
		this.state.slice91 = this.state.slice39 & ~this.state.slice61;
		this.state.slice91 ^= this.state.slice7;
		this.state.slice91 &= ~this.state.slice15;
		this.state.slice91 ^= this.state.slice48;
		this.state.slice143 ^= this.state.slice91;
		this.state.slice111 ^= this.state.slice143;
		this.state.slice54 ^= this.state.slice111;
		this.state.slice111 = this.state.slice54 | this.state.slice164;
		// A new group: slice9 is derived from slice155, slice0, slice17, slice62 and slice66, and
		// the following lines mask slice9 with slice134, slice115, slice157, slice70 or slice148
		// before gating with slice89, slice112 and slice63.
		this.state.slice155 &= ~this.state.slice0;
		this.state.slice155 ^= this.state.slice17;
		this.state.slice155 &= this.state.slice62;
		this.state.slice155 ^= this.state.slice66;
		this.state.slice9 ^= this.state.slice155;
		this.state.slice155 = this.state.slice148 ^ this.state.slice9;
		// slice17 and slice66 split slice89 by slice9 & ~slice134 (AND versus AND-NOT). That same
		// value, slice9 & ~slice134, is also recomputed for slice91 and twice for slice64, because
		// each copy is changed right after.
		this.state.slice66 = this.state.slice9 & ~this.state.slice134;
		this.state.slice17 = this.state.slice89 & this.state.slice66;
		this.state.slice66 = this.state.slice89 & ~this.state.slice66;
		this.state.slice66 ^= this.state.slice157;
		this.state.slice66 &= this.state.slice112;
		this.state.slice143 = this.state.slice9 & ~this.state.slice115;
		this.state.slice143 ^= this.state.slice134;
		this.state.slice143 &= this.state.slice89;
		this.state.slice91 = this.state.slice9 & ~this.state.slice134;
		this.state.slice91 ^= this.state.slice115;
		this.state.slice48 = this.state.slice89 & this.state.slice91;
		this.state.slice48 ^= this.state.slice155;
		this.state.slice66 ^= this.state.slice48;
		this.state.slice48 = this.state.slice89 | this.state.slice91;
		this.state.slice48 &= this.state.slice112;
		// slice126 = slice89 & slice155 and the following slice155 &= slice89 give one value in
		// two fields, which then take different terms.
		this.state.slice155 = this.state.slice9 & this.state.slice134;
		this.state.slice155 ^= this.state.slice81;
		this.state.slice126 = this.state.slice89 & this.state.slice155;
		this.state.slice155 &= this.state.slice89;
		this.state.slice103 = this.state.slice9 & this.state.slice134;
		this.state.slice103 ^= this.state.slice115;
		this.state.slice103 = this.state.slice89 & ~this.state.slice103;
		this.state.slice64 = this.state.slice9 & ~this.state.slice134;
		this.state.slice64 ^= this.state.slice81;
		this.state.slice155 ^= this.state.slice64;
		this.state.slice155 = this.state.slice112 & ~this.state.slice155;
		this.state.slice64 = this.state.slice9 & ~this.state.slice134;
		this.state.slice64 ^= this.state.slice157;
		this.state.slice64 &= this.state.slice89;
		this.state.slice64 = this.state.slice112 & ~this.state.slice64;
		this.state.slice81 = this.state.slice157 ^ this.state.slice9;
		this.state.slice143 ^= this.state.slice81;
		// slice81 is cleared where slice89 is set only after it has been XORed into slice143, so
		// that XOR sees the unmasked slice157 ^ slice9.
		this.state.slice81 &= ~this.state.slice89;
		// The incoming slice88 is complemented and masked by slice9 here; slice148 is likewise
		// consumed in its incoming role further down, after it was read for slice155.
		this.state.slice88 = this.state.slice9 & ~this.state.slice88;
		this.state.slice88 ^= this.state.slice157;
		this.state.slice81 ^= this.state.slice88;
		this.state.slice81 &= this.state.slice112;
		this.state.slice81 ^= this.state.slice143;
		this.state.slice81 |= this.state.slice63;
		this.state.slice143 = this.state.slice134 ^ this.state.slice9;
		this.state.slice143 &= this.state.slice89;
		this.state.slice143 ^= this.state.slice88;
		this.state.slice88 = this.state.slice9 & ~this.state.slice70;
		this.state.slice17 ^= this.state.slice88;
		this.state.slice155 ^= this.state.slice17;
		this.state.slice155 &= this.state.slice63;
		this.state.slice148 = this.state.slice9 & ~this.state.slice148;
		this.state.slice148 ^= this.state.slice70;
		this.state.slice139 ^= this.state.slice148;
		this.state.slice139 = this.state.slice112 & ~this.state.slice139;
		// slice139 is masked twice in a row: after the previous line it is slice112 & ~slice139,
		// so this gives slice63 & ~(slice112 & ~slice139); with slice63 = 1 and slice112 = 0 the
		// result is 1 whatever slice139 was.
		this.state.slice139 = this.state.slice63 & ~this.state.slice139;
		this.state.slice139 ^= this.state.slice66;
		this.state.slice40 ^= this.state.slice139;
		this.state.slice126 ^= this.state.slice148;
		this.state.slice126 &= this.state.slice112;
		this.state.slice126 ^= this.state.slice143;
		this.state.slice126 &= this.state.slice63;
		// With the next line, (slice9 & slice134) ^ slice134 equals slice134 & ~slice9: slice134 =
		// 1, slice9 = 1 gives 1 ^ 1 = 0.
		this.state.slice143 = this.state.slice9 & this.state.slice134;
		this.state.slice143 ^= this.state.slice134;
		this.state.slice143 = this.state.slice89 & ~this.state.slice143;
		this.state.slice143 ^= this.state.slice91;
		this.state.slice64 ^= this.state.slice143;
		this.state.slice126 ^= this.state.slice64;
		this.state.slice30 ^= this.state.slice126;
		// slice30 has just taken the slice126 result. slice30 & ~(slice30 & ~slice22) equals
		// slice30 & slice22: slice30 = 1, slice22 = 1 makes slice126 0, so slice143 is 1 before
		// slice14 is XORed in.
		this.state.slice126 = this.state.slice30 & ~this.state.slice22;
		this.state.slice143 = this.state.slice30 & ~this.state.slice126;
		this.state.slice143 ^= this.state.slice14;
		this.state.slice91 = this.state.slice164 | this.state.slice30;
		this.state.slice148 = this.state.slice54 | this.state.slice91;
		this.state.slice139 = this.state.slice30 & ~this.state.slice164;
		this.state.slice66 = this.state.slice30 & ~this.state.slice139;
		this.state.slice70 = this.state.slice14 & ~this.state.slice30;
		// slice17 is reused three times in this block (slice30 & slice22, slice22 & ~slice30,
		// slice14 & ~slice30), each copy consumed by XORs before the next reassignment.
		this.state.slice17 = this.state.slice30 & this.state.slice22;
		this.state.slice70 ^= this.state.slice17;
		this.state.slice88 = this.state.slice14 & this.state.slice17;
		this.state.slice157 = this.state.slice164 ^ this.state.slice30;
		// slice14 & slice30 is computed here and again for slice133, slice90 and slice113; each
		// copy receives a different XOR right away.
		this.state.slice65 = this.state.slice14 & this.state.slice30;
		this.state.slice65 ^= this.state.slice126;
		this.state.slice133 = this.state.slice14 & this.state.slice30;
		this.state.slice133 ^= this.state.slice17;
		this.state.slice17 = this.state.slice22 & ~this.state.slice30;
		this.state.slice57 = this.state.slice17 | this.state.slice30;
		this.state.slice57 ^= this.state.slice14;
		this.state.slice88 ^= this.state.slice17;
		this.state.slice90 = this.state.slice14 & this.state.slice30;
		this.state.slice90 ^= this.state.slice17;
		this.state.slice17 = this.state.slice14 & ~this.state.slice30;
		this.state.slice17 ^= this.state.slice126;
		this.state.slice68 = this.state.slice14 & ~this.state.slice30;
		this.state.slice43 = this.state.slice164 & ~this.state.slice30;
		this.state.slice125 = this.state.slice30 | this.state.slice43;
		this.state.slice96 = this.state.slice22 ^ this.state.slice30;
		// (slice14 & ~slice96) ^ slice96 equals slice14 | slice96, while the next pair, (slice14 &
		// slice96) ^ slice96, equals slice96 & ~slice14: slice96 = 1, slice14 = 1 gives 1 and 0
		// respectively.
		this.state.slice150 = this.state.slice14 & ~this.state.slice96;
		this.state.slice150 ^= this.state.slice96;
		this.state.slice87 = this.state.slice14 & this.state.slice96;
		this.state.slice87 ^= this.state.slice96;
		this.state.slice68 ^= this.state.slice96;
		this.state.slice146 = this.state.slice14 & this.state.slice96;
		this.state.slice146 ^= this.state.slice30;
		this.state.slice113 = this.state.slice14 & this.state.slice30;
		this.state.slice113 ^= this.state.slice22;
		this.state.slice127 = this.state.slice164 & this.state.slice30;
		this.state.slice81 ^= this.state.slice64;
		this.state.slice26 ^= this.state.slice81;
		this.state.slice85 &= this.state.slice9;
		this.state.slice85 ^= this.state.slice134;
		this.state.slice103 ^= this.state.slice85;
		this.state.slice48 ^= this.state.slice103;
		this.state.slice155 ^= this.state.slice48;
		this.state.slice12 ^= this.state.slice155;
		// slice147 still holds slice4 & ~slice122, so this keeps slice12 only where that mask is
		// 0.
		this.state.slice147 = this.state.slice12 & ~this.state.slice147;
		this.state.slice16 &= this.state.slice0;
		this.state.slice16 ^= this.state.slice67;
		this.state.slice16 |= this.state.slice8;
		this.state.slice102 ^= this.state.slice16;
		this.state.slice102 &= ~this.state.slice62;
		this.state.slice102 ^= this.state.slice128;
		this.state.slice154 ^= this.state.slice102;
		// slice128 = slice19 | slice102 and the OR that follows put the same value in two fields;
		// slice128 later picks up slice103 and slice102 picks up slice58.
		this.state.slice102 = this.state.slice154 & ~this.state.slice161;
		this.state.slice128 = this.state.slice19 | this.state.slice102;
		this.state.slice102 |= this.state.slice19;
		this.state.slice94 &= this.state.slice154;
		this.state.slice94 ^= this.state.slice167;
		this.state.slice94 = this.state.slice75 & ~this.state.slice94;
		this.state.slice160 = this.state.slice154 & ~this.state.slice160;
		this.state.slice160 ^= this.state.slice169;
		// With the XOR below, (slice154 & ~slice161) ^ slice161 equals slice154 | slice161, which
		// is then restricted to slice19.
		this.state.slice169 = this.state.slice154 & ~this.state.slice161;
		this.state.slice169 ^= this.state.slice161;
		this.state.slice169 &= this.state.slice19;
		this.state.slice100 = this.state.slice154 & ~this.state.slice100;
		this.state.slice100 ^= this.state.slice114;
		this.state.slice100 = this.state.slice75 & ~this.state.slice100;
		this.state.slice153 &= ~this.state.slice154;
		this.state.slice114 = this.state.slice154 & ~this.state.slice19;
		this.state.slice167 = this.state.slice154 & this.state.slice161;
		this.state.slice16 = this.state.slice154 & ~this.state.slice77;
		this.state.slice16 ^= this.state.slice101;
		this.state.slice8 = this.state.slice154 & this.state.slice156;
		this.state.slice8 ^= this.state.slice145;
		this.state.slice8 = this.state.slice75 & ~this.state.slice8;
		this.state.slice28 = this.state.slice154 & ~this.state.slice28;
		this.state.slice28 ^= this.state.slice72;
		this.state.slice28 = this.state.slice75 & ~this.state.slice28;
		this.state.slice28 ^= this.state.slice160;
		// (slice154 & slice161) ^ slice161 equals slice161 & ~slice154; the result is then cleared
		// where slice19 is set.
		this.state.slice160 = this.state.slice154 & this.state.slice161;
		this.state.slice160 ^= this.state.slice161;
		this.state.slice160 &= ~this.state.slice19;
		this.state.slice72 = this.state.slice58 | this.state.slice154;
		this.state.slice72 ^= this.state.slice101;
		this.state.slice8 ^= this.state.slice72;
		this.state.slice72 = this.state.slice154 & this.state.slice101;
		this.state.slice72 ^= this.state.slice162;
		this.state.slice72 &= this.state.slice75;
		this.state.slice72 ^= this.state.slice123;
		this.state.slice72 = this.state.slice121 & ~this.state.slice72;
		this.state.slice72 ^= this.state.slice28;
		this.state.slice46 ^= this.state.slice72;
		this.state.slice99 = this.state.slice154 & ~this.state.slice99;
		this.state.slice99 ^= this.state.slice58;
		this.state.slice99 &= this.state.slice75;
		this.state.slice99 ^= this.state.slice16;
		this.state.slice130 = this.state.slice154 & ~this.state.slice130;
		this.state.slice130 ^= this.state.slice162;
		this.state.slice94 ^= this.state.slice130;
		this.state.slice156 &= this.state.slice154;
		this.state.slice156 ^= this.state.slice158;
		this.state.slice156 = this.state.slice121 & ~this.state.slice156;
		this.state.slice156 ^= this.state.slice94;
		this.state.slice20 ^= this.state.slice156;
		// slice20 has just taken the slice156 result; the block that follows builds masks from
		// slice20, slice4, slice122, slice12, slice36 and slice124.
		this.state.slice156 = this.state.slice20 | this.state.slice4;
		this.state.slice94 = this.state.slice20 & ~this.state.slice122;
		this.state.slice158 = this.state.slice20 ^ this.state.slice4;
		this.state.slice130 = this.state.slice158 & ~this.state.slice122;
		this.state.slice130 ^= this.state.slice20;
		this.state.slice130 = this.state.slice12 & ~this.state.slice130;
		this.state.slice162 = this.state.slice158 & ~this.state.slice122;
		this.state.slice162 ^= this.state.slice156;
		this.state.slice162 = this.state.slice12 & ~this.state.slice162;
		this.state.slice156 = this.state.slice158 & ~this.state.slice122;
		this.state.slice156 ^= this.state.slice4;
		this.state.slice147 ^= this.state.slice156;
		this.state.slice94 ^= this.state.slice158;
		this.state.slice94 &= this.state.slice12;
		this.state.slice156 = this.state.slice122 | this.state.slice158;
		this.state.slice156 ^= this.state.slice20;
		this.state.slice162 ^= this.state.slice156;
		// With the next line, (slice122 | slice158) ^ slice158 gives slice122 & ~slice158; the two
		// lines after split that value by slice12 into slice158 (inside) and slice156 (outside).
		this.state.slice156 = this.state.slice122 | this.state.slice158;
		this.state.slice156 ^= this.state.slice158;
		this.state.slice158 = this.state.slice156 & this.state.slice12;
		this.state.slice156 &= ~this.state.slice12;
		this.state.slice16 = this.state.slice4 & ~this.state.slice20;
		this.state.slice58 = this.state.slice122 | this.state.slice16;
		this.state.slice72 = this.state.slice12 & ~this.state.slice16;
		this.state.slice158 ^= this.state.slice16;
		this.state.slice158 |= this.state.slice36;
		this.state.slice28 = this.state.slice16 & ~this.state.slice122;
		this.state.slice123 = this.state.slice122 | this.state.slice20;
		this.state.slice145 = this.state.slice4 & this.state.slice20;
		this.state.slice123 ^= this.state.slice145;
		this.state.slice94 ^= this.state.slice123;
		this.state.slice158 ^= this.state.slice94;
		this.state.slice94 = this.state.slice20 & ~this.state.slice4;
		this.state.slice123 = this.state.slice94 & ~this.state.slice122;
		this.state.slice123 ^= this.state.slice16;
		this.state.slice72 ^= this.state.slice123;
		this.state.slice72 |= this.state.slice36;
		this.state.slice72 ^= this.state.slice162;
		// This and the next line split slice72 by slice124: slice162 keeps the bits outside
		// slice72, slice72 keeps only those outside slice124.
		this.state.slice162 = this.state.slice124 & ~this.state.slice72;
		this.state.slice72 &= ~this.state.slice124;
		this.state.slice123 = this.state.slice12 & ~this.state.slice94;
		this.state.slice123 ^= this.state.slice28;
		this.state.slice123 &= ~this.state.slice36;
		this.state.slice58 ^= this.state.slice94;
		this.state.slice130 ^= this.state.slice58;
		this.state.slice123 ^= this.state.slice130;
		// slice130 reads slice123 before slice123 is masked by slice124 on a later line, so the
		// two results differ only where slice124 is 0.
		this.state.slice130 = this.state.slice124 | this.state.slice123;
		this.state.slice130 ^= this.state.slice158;
		this.state.slice11 ^= this.state.slice130;
		this.state.slice123 &= this.state.slice124;
		this.state.slice123 ^= this.state.slice158;
		this.state.slice123 ^= this.state.slice75;
		this.state.slice156 ^= this.state.slice94;
		this.state.slice156 |= this.state.slice36;
		this.state.slice156 ^= this.state.slice147;
		this.state.slice72 ^= this.state.slice156;
		this.state.slice53 ^= this.state.slice72;
		this.state.slice162 ^= this.state.slice156;
		this.state.slice63 ^= this.state.slice162;
		this.state.slice101 = this.state.slice154 & ~this.state.slice101;
		this.state.slice101 ^= this.state.slice82;
		this.state.slice100 ^= this.state.slice101;
		this.state.slice100 = this.state.slice121 & ~this.state.slice100;
		this.state.slice100 ^= this.state.slice99;
		this.state.slice132 ^= this.state.slice100;
		// slice132 has just taken the slice100 result; slice99 and slice101 both start as slice132
		// & ~slice122, and slice82 and slice101 then both become that value ANDed with slice56.
		this.state.slice100 = this.state.slice132 | this.state.slice92;
		this.state.slice99 = this.state.slice132 & ~this.state.slice122;
		this.state.slice101 = this.state.slice132 & ~this.state.slice122;
		this.state.slice82 = this.state.slice101 & this.state.slice56;
		this.state.slice101 &= this.state.slice56;
		this.state.slice162 = this.state.slice56 | this.state.slice132;
		this.state.slice162 &= ~this.state.slice36;
		this.state.slice156 = this.state.slice122 | this.state.slice132;
		this.state.slice72 = this.state.slice56 & ~this.state.slice156;
		this.state.slice156 &= this.state.slice56;
		this.state.slice77 &= this.state.slice154;
		this.state.slice77 ^= this.state.slice107;
		this.state.slice77 = this.state.slice75 & ~this.state.slice77;
		this.state.slice77 ^= this.state.slice153;
		this.state.slice77 = this.state.slice121 & ~this.state.slice77;
		this.state.slice77 ^= this.state.slice8;
		this.state.slice135 ^= this.state.slice77;
		// slice135 has just taken the slice77 result; this group builds masks from slice135,
		// slice2, slice26, slice34 and slice105.
		this.state.slice77 = this.state.slice135 & ~this.state.slice2;
		this.state.slice77 &= ~this.state.slice149;
		this.state.slice8 = this.state.slice135 | this.state.slice26;
		// (slice2 | slice8) ^ slice8 equals slice2 & ~slice8, then restricted to slice34.
		this.state.slice153 = this.state.slice2 | this.state.slice8;
		this.state.slice153 ^= this.state.slice8;
		this.state.slice153 &= this.state.slice34;
		this.state.slice107 = this.state.slice8 & ~this.state.slice2;
		this.state.slice107 ^= this.state.slice135;
		this.state.slice147 = this.state.slice34 & this.state.slice107;
		this.state.slice107 &= ~this.state.slice34;
		// slice94 and slice158 start as the same value, slice8 & ~slice2, and then take different
		// terms.
		this.state.slice94 = this.state.slice8 & ~this.state.slice2;
		this.state.slice158 = this.state.slice8 & ~this.state.slice2;
		this.state.slice130 = this.state.slice8 & ~this.state.slice26;
		this.state.slice58 = this.state.slice2 | this.state.slice130;
		this.state.slice58 ^= this.state.slice135;
		this.state.slice130 |= this.state.slice2;
		this.state.slice130 |= this.state.slice34;
		this.state.slice28 = this.state.slice135 & ~this.state.slice26;
		this.state.slice16 = this.state.slice28 & ~this.state.slice2;
		this.state.slice16 ^= this.state.slice26;
		this.state.slice28 &= ~this.state.slice2;
		this.state.slice145 = this.state.slice135 & ~this.state.slice2;
		this.state.slice67 = this.state.slice135 ^ this.state.slice26;
		this.state.slice155 = this.state.slice67 & ~this.state.slice2;
		this.state.slice48 = this.state.slice34 | this.state.slice155;
		this.state.slice48 ^= this.state.slice58;
		this.state.slice155 &= ~this.state.slice34;
		this.state.slice155 ^= this.state.slice16;
		this.state.slice158 ^= this.state.slice67;
		this.state.slice158 &= ~this.state.slice34;
		this.state.slice158 ^= this.state.slice58;
		this.state.slice158 |= this.state.slice105;
		this.state.slice107 ^= this.state.slice67;
		this.state.slice28 ^= this.state.slice67;
		this.state.slice16 = this.state.slice34 & this.state.slice28;
		this.state.slice16 |= this.state.slice105;
		this.state.slice16 ^= this.state.slice48;
		this.state.slice28 = this.state.slice34 & ~this.state.slice28;
		this.state.slice28 ^= this.state.slice58;
		this.state.slice158 ^= this.state.slice28;
		// (slice135 & ~slice2) ^ slice135 equals slice135 & slice2: slice135 = 1, slice2 = 0 gives
		// 1 ^ 1 = 0.
		this.state.slice28 = this.state.slice135 & ~this.state.slice2;
		this.state.slice28 ^= this.state.slice135;
		this.state.slice58 = this.state.slice28 & ~this.state.slice34;
		this.state.slice153 ^= this.state.slice28;
		this.state.slice48 = this.state.slice2 | this.state.slice135;
		this.state.slice48 ^= this.state.slice8;
		this.state.slice48 |= this.state.slice34;
		this.state.slice48 ^= this.state.slice2;
		this.state.slice48 |= this.state.slice105;
		this.state.slice48 ^= this.state.slice107;
		// slice8 = slice26 & ~(slice135 & slice26) is slice26 & ~slice135, the value slice107 is
		// given a few lines further down.
		this.state.slice107 = this.state.slice135 & this.state.slice26;
		this.state.slice8 = this.state.slice26 & ~this.state.slice107;
		this.state.slice8 |= this.state.slice2;
		this.state.slice103 = this.state.slice107 ^ this.state.slice2;
		this.state.slice147 ^= this.state.slice103;
		this.state.slice147 &= ~this.state.slice105;
		this.state.slice58 ^= this.state.slice107;
		this.state.slice58 &= ~this.state.slice105;
		this.state.slice107 = this.state.slice26 & ~this.state.slice135;
		this.state.slice85 = this.state.slice107 & ~this.state.slice34;
		this.state.slice85 ^= this.state.slice28;
		this.state.slice85 &= ~this.state.slice105;
		this.state.slice85 ^= this.state.slice153;
		this.state.slice85 = this.state.slice10 & ~this.state.slice85;
		this.state.slice153 = this.state.slice107 & ~this.state.slice2;
		this.state.slice130 ^= this.state.slice153;
		this.state.slice130 &= this.state.slice10;
		this.state.slice130 ^= this.state.slice158;
		this.state.slice45 ^= this.state.slice130;
		this.state.slice8 ^= this.state.slice107;
		this.state.slice8 = this.state.slice34 & ~this.state.slice8;
		this.state.slice8 ^= this.state.slice67;
		this.state.slice147 ^= this.state.slice8;
		this.state.slice85 ^= this.state.slice147;
		this.state.slice39 ^= this.state.slice85;
		// With the next line, (slice39 & ~slice63) ^ slice63 equals slice39 | slice63, since the
		// terms are disjoint.
		this.state.slice85 = this.state.slice39 & this.state.slice63;
		this.state.slice147 = this.state.slice39 & ~this.state.slice63;
		this.state.slice8 = this.state.slice39 & ~this.state.slice63;
		this.state.slice8 ^= this.state.slice63;
		this.state.slice94 ^= this.state.slice107;
		this.state.slice94 &= ~this.state.slice34;
		this.state.slice94 ^= this.state.slice103;
		this.state.slice58 ^= this.state.slice94;
		this.state.slice58 = this.state.slice10 & ~this.state.slice58;
		this.state.slice58 ^= this.state.slice48;
		this.state.slice33 ^= this.state.slice58;
		this.state.slice107 ^= this.state.slice2;
		this.state.slice107 = this.state.slice34 & ~this.state.slice107;
		this.state.slice107 ^= this.state.slice2;
		this.state.slice107 |= this.state.slice105;
		this.state.slice107 ^= this.state.slice155;
		this.state.slice107 &= this.state.slice10;
		this.state.slice107 ^= this.state.slice16;
		this.state.slice134 ^= this.state.slice107;
		// The incoming slice0 is complemented under slice109 here; slice0, slice62 and slice71 are
		// then rebuilt as temporaries from slice129, slice154, slice161 and slice19.
		this.state.slice0 = this.state.slice109 & ~this.state.slice0;
		this.state.slice0 ^= this.state.slice131;
		this.state.slice0 = this.state.slice62 & ~this.state.slice0;
		this.state.slice0 ^= this.state.slice71;
		this.state.slice129 ^= this.state.slice0;
		this.state.slice167 ^= this.state.slice129;
		this.state.slice167 |= this.state.slice19;
		this.state.slice0 = this.state.slice154 & this.state.slice129;
		this.state.slice71 = this.state.slice161 & this.state.slice129;
		// slice129 & ~(slice161 & slice129) equals slice129 & ~slice161, the same value slice48
		// receives further down.
		this.state.slice62 = this.state.slice129 & ~this.state.slice71;
		this.state.slice131 = this.state.slice154 & ~this.state.slice62;
		this.state.slice131 ^= this.state.slice62;
		this.state.slice131 |= this.state.slice19;
		// (slice154 & ~slice71) ^ slice71 equals slice154 | slice71, then cleared where slice19 is
		// set.
		this.state.slice62 = this.state.slice154 & ~this.state.slice71;
		this.state.slice62 ^= this.state.slice71;
		this.state.slice62 &= ~this.state.slice19;
		this.state.slice109 = this.state.slice19 & ~this.state.slice71;
		// slice107 and slice155 both start as slice154 & ~slice71 and take different XORs further
		// down.
		this.state.slice107 = this.state.slice154 & ~this.state.slice71;
		this.state.slice16 = this.state.slice19 & this.state.slice71;
		this.state.slice155 = this.state.slice154 & ~this.state.slice71;
		this.state.slice58 = this.state.slice154 & this.state.slice71;
		this.state.slice58 ^= this.state.slice129;
		this.state.slice102 ^= this.state.slice58;
		this.state.slice102 &= this.state.slice117;
		this.state.slice62 ^= this.state.slice58;
		this.state.slice48 = this.state.slice129 & ~this.state.slice161;
		this.state.slice94 = this.state.slice154 & this.state.slice48;
		this.state.slice94 ^= this.state.slice48;
		this.state.slice109 ^= this.state.slice94;
		this.state.slice109 = this.state.slice117 & ~this.state.slice109;
		this.state.slice94 &= ~this.state.slice19;
		this.state.slice103 = this.state.slice154 & this.state.slice48;
		this.state.slice103 ^= this.state.slice161;
		this.state.slice128 ^= this.state.slice103;
		this.state.slice128 = this.state.slice117 & ~this.state.slice128;
		this.state.slice128 ^= this.state.slice94;
		this.state.slice128 = this.state.slice75 & ~this.state.slice128;
		this.state.slice0 ^= this.state.slice48;
		this.state.slice167 ^= this.state.slice0;
		this.state.slice167 = this.state.slice117 & ~this.state.slice167;
		this.state.slice0 = this.state.slice154 & this.state.slice48;
		this.state.slice0 ^= this.state.slice71;
		this.state.slice16 ^= this.state.slice0;
		this.state.slice16 = this.state.slice117 & ~this.state.slice16;
		this.state.slice16 ^= this.state.slice62;
		this.state.slice62 = this.state.slice19 & ~this.state.slice0;
		this.state.slice62 ^= this.state.slice58;
		this.state.slice167 ^= this.state.slice62;
		this.state.slice167 &= this.state.slice75;
		this.state.slice62 = this.state.slice129 & ~this.state.slice19;
		this.state.slice58 = this.state.slice161 ^ this.state.slice129;
		this.state.slice71 = this.state.slice154 & ~this.state.slice58;
		this.state.slice94 = this.state.slice58 ^ this.state.slice154;
		this.state.slice131 ^= this.state.slice94;
		this.state.slice94 = this.state.slice154 & ~this.state.slice58;
		this.state.slice94 ^= this.state.slice48;
		this.state.slice94 ^= this.state.slice19;
		this.state.slice107 ^= this.state.slice58;
		this.state.slice160 ^= this.state.slice107;
		this.state.slice102 ^= this.state.slice160;
		this.state.slice102 = this.state.slice75 & ~this.state.slice102;
		this.state.slice160 = this.state.slice19 & ~this.state.slice129;
		this.state.slice160 ^= this.state.slice0;
		this.state.slice160 &= this.state.slice117;
		this.state.slice0 = this.state.slice129 | this.state.slice161;
		this.state.slice155 ^= this.state.slice0;
		this.state.slice62 ^= this.state.slice155;
		this.state.slice160 ^= this.state.slice62;
		this.state.slice167 ^= this.state.slice160;
		this.state.slice24 ^= this.state.slice167;
		// (slice24 & ~slice86) ^ slice24 equals slice24 & slice86, which is then ORed with
		// slice76.
		this.state.slice167 = this.state.slice24 & ~this.state.slice86;
		this.state.slice167 ^= this.state.slice24;
		this.state.slice167 |= this.state.slice76;
		this.state.slice160 = this.state.slice24 ^ this.state.slice2;
		this.state.slice62 = this.state.slice135 & this.state.slice160;
		this.state.slice62 ^= this.state.slice2;
		this.state.slice155 = this.state.slice160 ^ this.state.slice135;
		this.state.slice107 = this.state.slice149 | this.state.slice160;
		this.state.slice58 = this.state.slice135 & this.state.slice160;
		this.state.slice48 = this.state.slice135 & this.state.slice24;
		this.state.slice103 = this.state.slice2 | this.state.slice24;
		this.state.slice103 = this.state.slice135 & ~this.state.slice103;
		this.state.slice103 &= ~this.state.slice149;
		this.state.slice67 = this.state.slice24 & this.state.slice2;
		this.state.slice130 = this.state.slice135 & this.state.slice67;
		this.state.slice130 ^= this.state.slice67;
		this.state.slice107 ^= this.state.slice130;
		this.state.slice107 = this.state.slice40 & ~this.state.slice107;
		this.state.slice107 |= this.state.slice32;
		this.state.slice130 &= ~this.state.slice149;
		this.state.slice158 = this.state.slice149 | this.state.slice67;
		this.state.slice158 ^= this.state.slice155;
		this.state.slice67 &= ~this.state.slice149;
		this.state.slice67 ^= this.state.slice62;
		this.state.slice67 = this.state.slice40 & ~this.state.slice67;
		this.state.slice155 = this.state.slice24 & ~this.state.slice159;
		this.state.slice153 = this.state.slice155 ^ this.state.slice86;
		this.state.slice153 &= ~this.state.slice76;
		// (slice86 | slice155) ^ slice155 equals slice86 & ~slice155.
		this.state.slice28 = this.state.slice86 | this.state.slice155;
		this.state.slice28 ^= this.state.slice155;
		this.state.slice153 ^= this.state.slice28;
		this.state.slice28 = this.state.slice155 & ~this.state.slice86;
		this.state.slice81 = this.state.slice159 | this.state.slice155;
		this.state.slice64 = this.state.slice81 & ~this.state.slice86;
		this.state.slice18 = this.state.slice81 ^ this.state.slice86;
		this.state.slice119 = this.state.slice76 | this.state.slice18;
		this.state.slice119 ^= this.state.slice64;
		this.state.slice119 &= ~this.state.slice32;
		this.state.slice81 &= ~this.state.slice86;
		// slice24 & ~slice86 is computed here, again for slice97 just below, and again at the end
		// for slice81, with a different use each time.
		this.state.slice140 = this.state.slice24 & ~this.state.slice86;
		this.state.slice95 = this.state.slice86 | this.state.slice24;
		this.state.slice97 = this.state.slice24 & ~this.state.slice86;
		this.state.slice74 = this.state.slice2 & ~this.state.slice24;
		this.state.slice103 ^= this.state.slice74;
		this.state.slice67 ^= this.state.slice103;
		this.state.slice67 &= ~this.state.slice32;
		this.state.slice103 = this.state.slice135 & this.state.slice74;
		this.state.slice103 &= ~this.state.slice149;
		this.state.slice120 = this.state.slice149 & this.state.slice74;
		this.state.slice74 = this.state.slice2 & ~this.state.slice74;
		this.state.slice58 ^= this.state.slice74;
		this.state.slice25 = this.state.slice135 & ~this.state.slice74;
		this.state.slice25 ^= this.state.slice160;
		this.state.slice25 |= this.state.slice149;
		this.state.slice48 ^= this.state.slice74;
		this.state.slice74 = this.state.slice135 & ~this.state.slice24;
		this.state.slice130 ^= this.state.slice74;
		this.state.slice130 = this.state.slice40 & ~this.state.slice130;
		this.state.slice130 ^= this.state.slice158;
		this.state.slice67 ^= this.state.slice130;
		this.state.slice67 ^= this.state.slice19;
		// Several splits of slice67 by slice123: (slice67 & slice123) ^ slice123 is slice123 &
		// ~slice67, (slice67 & ~slice123) ^ slice123 is slice67 | slice123, and slice74 and
		// slice171 both start as slice67 & slice123.
		this.state.slice130 = this.state.slice67 & ~this.state.slice123;
		this.state.slice158 = this.state.slice67 & this.state.slice123;
		this.state.slice158 ^= this.state.slice123;
		this.state.slice74 = this.state.slice67 & this.state.slice123;
		this.state.slice136 = this.state.slice67 & ~this.state.slice123;
		this.state.slice136 ^= this.state.slice123;
		this.state.slice171 = this.state.slice67 & this.state.slice123;
		this.state.slice83 = this.state.slice24 ^ this.state.slice159;
		this.state.slice97 ^= this.state.slice83;
		this.state.slice170 = this.state.slice97 & ~this.state.slice76;
		this.state.slice170 |= this.state.slice32;
		this.state.slice83 ^= this.state.slice86;
		this.state.slice49 ^= this.state.slice83;
		this.state.slice83 = this.state.slice159 & ~this.state.slice24;
		this.state.slice168 = this.state.slice86 | this.state.slice83;
		this.state.slice93 ^= this.state.slice168;
		// (slice93 & ~slice32) ^ slice93 equals slice93 & slice32; slice164 then keeps only bits
		// outside that.
		this.state.slice168 = this.state.slice93 & ~this.state.slice32;
		this.state.slice168 ^= this.state.slice93;
		this.state.slice168 = this.state.slice164 & ~this.state.slice168;
		this.state.slice140 ^= this.state.slice83;
		this.state.slice167 ^= this.state.slice140;
		this.state.slice167 |= this.state.slice32;
		this.state.slice167 ^= this.state.slice49;
		this.state.slice168 ^= this.state.slice167;
		this.state.slice41 ^= this.state.slice168;
		this.state.slice140 = this.state.slice76 & ~this.state.slice140;
		this.state.slice140 |= this.state.slice32;
		this.state.slice81 ^= this.state.slice83;
		this.state.slice168 = this.state.slice83 ^ this.state.slice86;
		this.state.slice168 = this.state.slice76 & ~this.state.slice168;
		this.state.slice168 ^= this.state.slice97;
		this.state.slice140 ^= this.state.slice168;
		this.state.slice28 ^= this.state.slice83;
		this.state.slice98 ^= this.state.slice28;
		this.state.slice170 ^= this.state.slice98;
		this.state.slice83 = this.state.slice159 & ~this.state.slice83;
		this.state.slice1 ^= this.state.slice83;
		this.state.slice1 &= this.state.slice76;
		this.state.slice1 ^= this.state.slice64;
		this.state.slice119 ^= this.state.slice1;
		this.state.slice119 &= ~this.state.slice164;
		this.state.slice119 ^= this.state.slice140;
		// slice154 is XORed here for the second time in this step, so it now carries both
		// contributions on top of its incoming value.
		this.state.slice154 ^= this.state.slice119;
		this.state.slice119 = this.state.slice123 & ~this.state.slice154;
		this.state.slice74 ^= this.state.slice119;
		this.state.slice119 = this.state.slice154 ^ this.state.slice123;
		// slice67 & slice119 is computed three times into slice1, slice64 and slice98; the first
		// two get different XORs at once and slice98 takes slice176 further down.
		this.state.slice1 = this.state.slice67 & this.state.slice119;
		this.state.slice1 ^= this.state.slice154;
		this.state.slice64 = this.state.slice67 & this.state.slice119;
		this.state.slice64 ^= this.state.slice123;
		this.state.slice98 = this.state.slice67 & this.state.slice119;
		this.state.slice28 = this.state.slice33 & ~this.state.slice154;
		this.state.slice168 = this.state.slice154 & this.state.slice123;
		this.state.slice97 = this.state.slice67 & ~this.state.slice168;
		// slice123 & ~slice168, with slice168 = slice154 & slice123, is slice123 & ~slice154; the
		// next line keeps slice67 only where that value is 0.
		this.state.slice167 = this.state.slice123 & ~this.state.slice168;
		this.state.slice167 = this.state.slice67 & ~this.state.slice167;
		this.state.slice49 = this.state.slice33 & this.state.slice154;
		this.state.slice93 = this.state.slice154 | this.state.slice123;
		this.state.slice60 = this.state.slice67 & this.state.slice93;
		this.state.slice60 ^= this.state.slice119;
		this.state.slice171 ^= this.state.slice93;
		this.state.slice6 = this.state.slice67 & ~this.state.slice93;
		this.state.slice172 = this.state.slice67 & this.state.slice93;
		this.state.slice172 ^= this.state.slice123;
		// slice171 and slice172 to slice178 are assigned in this block before any read in this
		// method, so their incoming values do not affect this step.
		this.state.slice173 = this.state.slice93 ^ this.state.slice67;
		this.state.slice97 ^= this.state.slice93;
		this.state.slice174 = this.state.slice93 & ~this.state.slice123;
		this.state.slice174 = this.state.slice67 & ~this.state.slice174;
		this.state.slice175 = this.state.slice67 & ~this.state.slice93;
		this.state.slice175 ^= this.state.slice154;
		this.state.slice176 = this.state.slice154 & ~this.state.slice123;
		this.state.slice98 ^= this.state.slice176;
		this.state.slice177 = this.state.slice67 & this.state.slice176;
		this.state.slice167 ^= this.state.slice176;
		this.state.slice176 &= this.state.slice67;
		this.state.slice176 ^= this.state.slice93;
		this.state.slice95 ^= this.state.slice83;
		this.state.slice83 = this.state.slice95 & ~this.state.slice76;
		this.state.slice83 ^= this.state.slice81;
		this.state.slice83 |= this.state.slice32;
		this.state.slice95 &= ~this.state.slice76;
		this.state.slice95 ^= this.state.slice86;
		this.state.slice95 |= this.state.slice32;
		this.state.slice95 ^= this.state.slice153;
		this.state.slice95 &= this.state.slice164;
		this.state.slice95 ^= this.state.slice170;
		this.state.slice84 ^= this.state.slice95;
		this.state.slice95 = this.state.slice24 & ~this.state.slice2;
		// (slice135 & slice95) ^ slice95 equals slice95 & ~slice135: slice95 = 1, slice135 = 1
		// gives 1 ^ 1 = 0.
		this.state.slice170 = this.state.slice135 & this.state.slice95;
		this.state.slice170 ^= this.state.slice95;
		this.state.slice153 = this.state.slice40 & ~this.state.slice170;
		this.state.slice81 = this.state.slice149 | this.state.slice95;
		this.state.slice81 ^= this.state.slice48;
		this.state.slice81 &= this.state.slice40;
		this.state.slice81 ^= this.state.slice170;
		this.state.slice81 |= this.state.slice32;
		this.state.slice170 = this.state.slice135 & ~this.state.slice95;
		this.state.slice48 = this.state.slice2 | this.state.slice95;
		this.state.slice178 = this.state.slice48 ^ this.state.slice135;
		this.state.slice103 ^= this.state.slice178;
		this.state.slice103 &= this.state.slice40;
		this.state.slice170 ^= this.state.slice48;
		this.state.slice170 &= ~this.state.slice149;
		this.state.slice170 ^= this.state.slice58;
		this.state.slice77 ^= this.state.slice48;
		// (slice135 & ~slice95) ^ slice95 equals slice135 | slice95, then masked by slice149.
		this.state.slice48 = this.state.slice135 & ~this.state.slice95;
		this.state.slice48 ^= this.state.slice95;
		this.state.slice48 &= this.state.slice149;
		this.state.slice48 ^= this.state.slice160;
		this.state.slice153 ^= this.state.slice48;
		this.state.slice81 ^= this.state.slice153;
		this.state.slice15 ^= this.state.slice81;
		// slice81 was last read when XORed into slice15, so its field can be recomputed; the
		// method ends with this value left in the state.
		this.state.slice81 = this.state.slice24 & ~this.state.slice86;
		this.state.slice81 ^= this.state.slice155;
		this.state.slice81 |= this.state.slice76;
		this.state.slice81 ^= this.state.slice18;
	}

	/**
	 * Forwards only state1 to the private constructor; the byte argument has no effect on the
	 * instance.
	 */
	BitsliceRound2(final BitsliceState state1, final byte ignored) {
		this(state1);
	}
}
