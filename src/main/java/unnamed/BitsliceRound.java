/*
 * Advances a shared BitsliceState by one fixed pass of bitwise AND, OR, XOR and AND-NOT over its
 * slice fields. There are no shifts or arithmetic, so each bit position of the words evaluates its
 * own copy of the same boolean circuit. A round holds only a reference to the state, and apply
 * reads and writes nothing but that object's fields, so every round built on one BitsliceState
 * sees and builds on the others' changes. Inside apply the assignments form one straight line with
 * no branches or loops. Fields serve in turn as inputs, scratch values and results, and many are
 * updated in place as x = y ^ x, so the statement order is part of what is computed.
 */
package unnamed;

/**
 * One round of a bitsliced boolean circuit evaluated over the words of the
 * shared {@link BitsliceState}. The byte arrays passed to {@link #apply} are not used.
 */
final class BitsliceRound implements RoundFunction {

  /**
   * The only field. It holds a reference, not a copy, so writes made by apply land in the object
   * the caller passed. A null reference is accepted here and makes apply throw
   * NullPointerException at its first field access.
   */
  private final BitsliceState state;

  /**
   * Stores the reference and nothing else. The package constructor reaches the object through this
   * one.
   */
  private BitsliceRound(final BitsliceState state) {
    this.state = state;
  }

  /**
   * Only &, |, ^ and ~ are used, so bit i of every result depends only on bit i of the operands.
   * The words therefore carry many independent evaluations side by side. Because fields are
   * overwritten as soon as their last reader has run, moving any statement can change the outcome.
   * A second call starts from the words this call left behind, not from the original ones.
   */
  @Override
  public final void apply(final byte[] input, final byte[] output) {
    // The XOR with slice48 survives only inside slice30, since slice162 is overwritten two steps
    // later. slice30 ends as its entry value ^ slice48 ^ slice162, both taken at entry.
    this.state.slice162 = this.state.slice48 ^ this.state.slice162;
    this.state.slice30 = this.state.slice162 ^ this.state.slice30;
    // slice162 and slice67 get the same slice30 & slice46 value, and slice101 and slice131 the
    // same slice30 & ~slice46 value. They are kept as separate copies because each is later XOR-ed
    // with a different term.
    this.state.slice162 = this.state.slice30 & this.state.slice46;
    this.state.slice67 = this.state.slice30 & this.state.slice46;
    this.state.slice101 = this.state.slice30 & ~this.state.slice46;
    this.state.slice131 = this.state.slice30 & ~this.state.slice46;
    // This AND feeds both the slice104 chain and the slice146 cascade below. It must be read there
    // before slice111 is masked by ~slice89.
    this.state.slice111 = this.state.slice96 & this.state.slice115;
    this.state.slice104 = this.state.slice111 & this.state.slice134;
    // The three steps through slice63 leave slice104 = slice48 ^ (slice63 | (slice116 ^ ((slice102
    // ^ (slice111 & slice134)) & ~slice9))). That expression reads the entry values of slice48,
    // slice102 and slice116, which are replaced just below, so the chain must stay above them.
    this.state.slice104 = this.state.slice102 ^ this.state.slice104;
    this.state.slice104 &= ~this.state.slice9;
    this.state.slice104 = this.state.slice116 ^ this.state.slice104;
    this.state.slice104 = this.state.slice63 | this.state.slice104;
    this.state.slice104 = this.state.slice48 ^ this.state.slice104;
    // slice26 accumulates the chain result. The new slice26 then drives a family of masks with
    // slice4 that the slice50 block reads much later.
    this.state.slice26 = this.state.slice104 ^ this.state.slice26;
    // Example for one bit with slice26=1 and slice4=0: slice104=0, slice48=1, slice102=1,
    // slice125=1, slice80=0, slice58=0.
    this.state.slice104 = this.state.slice26 & this.state.slice4;
    this.state.slice48 = this.state.slice26 ^ this.state.slice4;
    this.state.slice116 = this.state.slice34 | this.state.slice48;
    this.state.slice102 = this.state.slice4 | this.state.slice26;
    this.state.slice125 = this.state.slice26 & ~this.state.slice4;
    // slice4 | (slice26 & ~slice4) equals slice4 | slice26, the same bits as slice102 at this
    // point. The two diverge later, when slice102 is OR-ed with slice50 and XOR-ed with slice125.
    this.state.slice143 = this.state.slice4 | this.state.slice125;
    this.state.slice80 = this.state.slice4 & ~this.state.slice26;
    this.state.slice161 = this.state.slice34 | this.state.slice80;
    // slice4 & ~(slice4 & ~slice26) reduces to slice4 & slice26, the same bits slice104 holds
    // here. For slice4=1 and slice26=1, slice80=0, so the result is 1.
    this.state.slice58 = this.state.slice4 & ~this.state.slice80;
    this.state.slice126 = this.state.slice34 | this.state.slice58;
    // A cascade of in-place XORs. Flipping bit i of slice111 flips bit i of slice146, slice148 and
    // slice106 alike.
    this.state.slice146 = this.state.slice111 ^ this.state.slice146;
    this.state.slice148 = this.state.slice146 ^ this.state.slice148;
    this.state.slice106 = this.state.slice148 ^ this.state.slice106;
    // slice111 becomes slice11 ^ (slice111 & ~slice89). slice11 is read here before the next two
    // steps rebuild it from the new slice111.
    this.state.slice111 &= ~this.state.slice89;
    this.state.slice111 = this.state.slice11 ^ this.state.slice111;
    this.state.slice11 = this.state.slice134 & ~this.state.slice111;
    this.state.slice11 = this.state.slice157 ^ this.state.slice11;
    // A cascade into slice97, slice64 and slice12. slice12 is used afterwards as a mask in the
    // slice36 block.
    this.state.slice97 = this.state.slice11 ^ this.state.slice97;
    this.state.slice64 = this.state.slice97 ^ this.state.slice64;
    this.state.slice12 = this.state.slice64 ^ this.state.slice12;
    // Leaves slice151 = slice106 ^ (slice63 | (slice111 ^ slice151)), which is then folded into
    // slice40. A set bit in slice63 makes that bit equal to the inverted slice106 bit.
    this.state.slice151 = this.state.slice111 ^ this.state.slice151;
    this.state.slice151 = this.state.slice63 | this.state.slice151;
    this.state.slice151 = this.state.slice106 ^ this.state.slice151;
    this.state.slice40 = this.state.slice151 ^ this.state.slice40;
    // Two duplicate pairs of masks. Each copy later receives its own XOR term: slice151 takes
    // slice27, slice106 takes slice167, slice111 takes slice109 and slice64 takes slice167.
    this.state.slice151 = this.state.slice135 & this.state.slice40;
    this.state.slice106 = this.state.slice135 & this.state.slice40;
    this.state.slice111 = this.state.slice135 & ~this.state.slice40;
    this.state.slice64 = this.state.slice135 & ~this.state.slice40;
    // The entry value of slice73 is absorbed into slice153 and then slice27. slice73 is reused
    // afterwards as a scratch word.
    this.state.slice153 = this.state.slice73 ^ this.state.slice153;
    this.state.slice27 = this.state.slice153 ^ this.state.slice27;
    // Together the two steps give (slice6 | slice44) ^ slice44 = slice6 & ~slice44. With slice6=1
    // and slice44=1 the bit is 1 ^ 1 = 0; with slice6=1 and slice44=0 it stays 1.
    this.state.slice6 |= this.state.slice44;
    this.state.slice6 = this.state.slice44 ^ this.state.slice6;
    // slice88 absorbs slice6 and slice152 absorbs slice88. The result is masked by ~slice36 and
    // mixed with slice27 before it is folded into slice23, which then acts as the mask for the
    // next stretch.
    this.state.slice88 = this.state.slice6 ^ this.state.slice88;
    this.state.slice152 = this.state.slice88 ^ this.state.slice152;
    this.state.slice152 &= ~this.state.slice36;
    this.state.slice152 = this.state.slice27 ^ this.state.slice152;
    this.state.slice23 = this.state.slice152 ^ this.state.slice23;
    // slice114 is read with its entry value here. It is overwritten in the slice122 block.
    this.state.slice152 = this.state.slice23 & this.state.slice114;
    this.state.slice152 = this.state.slice31 ^ this.state.slice152;
    // slice61 ^ (slice23 & slice61) equals slice61 & ~slice23. After the OR, slice27 = slice15 |
    // (slice103 ^ (slice61 & ~slice23 & ~slice7)).
    this.state.slice27 = this.state.slice23 & this.state.slice61;
    this.state.slice27 = this.state.slice61 ^ this.state.slice27;
    this.state.slice27 &= ~this.state.slice7;
    this.state.slice27 = this.state.slice103 ^ this.state.slice27;
    this.state.slice27 = this.state.slice15 | this.state.slice27;
    this.state.slice88 = this.state.slice23 & this.state.slice103;
    this.state.slice88 = this.state.slice164 ^ this.state.slice88;
    // slice109 ^ (slice23 & slice109) equals slice109 & ~slice23. After the XOR with slice7 it is
    // folded into slice27, which still holds the OR built just above.
    this.state.slice153 = this.state.slice23 & this.state.slice109;
    this.state.slice153 = this.state.slice109 ^ this.state.slice153;
    this.state.slice153 ^= this.state.slice7;
    this.state.slice27 = this.state.slice153 ^ this.state.slice27;
    // slice153 is reused as scratch. This value is slice72 ^ (slice23 & ~slice103) ^ slice7 and
    // goes only into slice139; the next value, slice103 ^ (slice23 & ~slice31), waits for the
    // slice69 rebuild.
    this.state.slice153 = this.state.slice23 & ~this.state.slice103;
    this.state.slice153 = this.state.slice72 ^ this.state.slice153;
    this.state.slice153 ^= this.state.slice7;
    this.state.slice139 = this.state.slice153 ^ this.state.slice139;
    this.state.slice153 = this.state.slice23 & ~this.state.slice31;
    this.state.slice153 = this.state.slice103 ^ this.state.slice153;
    // slice164 still holds its entry value here. It is XOR-ed with slice23 further down, after
    // this read and the one into slice88.
    this.state.slice73 = this.state.slice23 & ~this.state.slice61;
    this.state.slice73 = this.state.slice164 ^ this.state.slice73;
    // Builds slice114 ^ (slice7 & (slice28 ^ (slice23 & ~slice72))) and merges it into slice137.
    // The OR then forces a 1 wherever slice39 is set.
    this.state.slice97 = this.state.slice23 & ~this.state.slice72;
    this.state.slice97 = this.state.slice28 ^ this.state.slice97;
    this.state.slice97 = this.state.slice7 & this.state.slice97;
    this.state.slice97 = this.state.slice114 ^ this.state.slice97;
    this.state.slice137 = this.state.slice97 ^ this.state.slice137;
    this.state.slice137 |= this.state.slice39;
    // This second slice97 is slice88 ^ ((slice72 ^ (slice23 & slice61)) & ~slice7), where slice88
    // is slice164 ^ (slice23 & slice103). It flows through slice81 into slice122, the mask for the
    // following block.
    this.state.slice97 = this.state.slice23 & this.state.slice61;
    this.state.slice97 = this.state.slice72 ^ this.state.slice97;
    this.state.slice97 &= ~this.state.slice7;
    this.state.slice97 = this.state.slice88 ^ this.state.slice97;
    this.state.slice81 = this.state.slice97 ^ this.state.slice81;
    this.state.slice81 &= ~this.state.slice39;
    this.state.slice81 = this.state.slice139 ^ this.state.slice81;
    this.state.slice122 = this.state.slice81 ^ this.state.slice122;
    // Derived masks of slice122, slice108 and slice56. For slice122=1, slice108=0 and slice56=1:
    // slice81=0, slice139=0, slice97=0 and slice114=1.
    this.state.slice81 = this.state.slice56 & ~this.state.slice122;
    this.state.slice139 = this.state.slice108 & ~this.state.slice122;
    this.state.slice97 = this.state.slice56 & this.state.slice139;
    this.state.slice88 = this.state.slice56 & this.state.slice139;
    this.state.slice72 = this.state.slice18 & ~this.state.slice122;
    this.state.slice114 = this.state.slice122 & ~this.state.slice108;
    // slice120 takes slice122 & ~slice108 before slice114 is narrowed by slice56 and XOR-ed with
    // slice108.
    this.state.slice120 = this.state.slice114 ^ this.state.slice120;
    this.state.slice114 = this.state.slice56 & this.state.slice114;
    this.state.slice114 = this.state.slice108 ^ this.state.slice114;
    this.state.slice28 = this.state.slice122 & this.state.slice20;
    // slice11 holds slice122 ^ slice108 for the next several steps. slice146 reduces to slice11 &
    // ~slice56, and slice148 to slice122 ^ (slice56 & slice11).
    this.state.slice11 = this.state.slice122 ^ this.state.slice108;
    this.state.slice157 = this.state.slice11 ^ this.state.slice56;
    this.state.slice148 = this.state.slice56 & this.state.slice11;
    this.state.slice148 = this.state.slice122 ^ this.state.slice148;
    this.state.slice88 = this.state.slice11 ^ this.state.slice88;
    this.state.slice146 = this.state.slice56 & this.state.slice11;
    this.state.slice146 = this.state.slice11 ^ this.state.slice146;
    this.state.slice118 = this.state.slice56 & ~this.state.slice11;
    // slice117 needs slice139 as slice108 & ~slice122. That is why slice139 is rebuilt as slice11
    // ^ (slice56 & slice122) only afterwards.
    this.state.slice117 = this.state.slice56 & this.state.slice122;
    this.state.slice117 = this.state.slice139 ^ this.state.slice117;
    this.state.slice139 = this.state.slice56 & this.state.slice122;
    this.state.slice139 = this.state.slice11 ^ this.state.slice139;
    // slice100 & ~slice108 equals slice122 & ~slice108, so slice74 = slice11 ^ (slice56 &
    // ~(slice122 & ~slice108)). For slice122=1, slice108=0 and slice56=1 the inner mask is 1, the
    // AND gives 0, and slice74 = 1.
    this.state.slice100 = this.state.slice108 | this.state.slice122;
    this.state.slice118 = this.state.slice100 ^ this.state.slice118;
    this.state.slice97 = this.state.slice100 ^ this.state.slice97;
    this.state.slice74 = this.state.slice100 & ~this.state.slice108;
    this.state.slice74 = this.state.slice56 & ~this.state.slice74;
    this.state.slice74 = this.state.slice11 ^ this.state.slice74;
    // slice11 is overwritten only after the last read of its slice122 ^ slice108 value.
    this.state.slice11 = this.state.slice122 & this.state.slice18;
    this.state.slice94 = this.state.slice56 & this.state.slice122;
    // slice87 = slice66 ^ (slice56 & ~slice66), which is slice66 | slice56 because the two terms
    // share no bits. slice128 reduces to slice108 & ~slice122.
    this.state.slice66 = this.state.slice122 & this.state.slice108;
    this.state.slice87 = this.state.slice56 & ~this.state.slice66;
    this.state.slice87 = this.state.slice66 ^ this.state.slice87;
    this.state.slice128 = this.state.slice108 & ~this.state.slice66;
    this.state.slice81 = this.state.slice128 ^ this.state.slice81;
    this.state.slice95 = this.state.slice56 & this.state.slice66;
    // slice25 reduces to slice122 & ~(slice56 & slice108). For slice122=1, slice56=1 and
    // slice108=1 the bit is 1 ^ 1 = 0.
    this.state.slice25 = this.state.slice56 & this.state.slice66;
    this.state.slice25 = this.state.slice122 ^ this.state.slice25;
    this.state.slice76 = this.state.slice23 & ~this.state.slice109;
    this.state.slice76 = this.state.slice103 ^ this.state.slice76;
    // The earlier reads of slice164 used its entry value. From here on it includes slice23.
    this.state.slice164 ^= this.state.slice23;
    // slice69 must read slice152 before slice152 is rebuilt as slice15 | (slice76 ^ (slice164 |
    // slice7)). slice69 is then consumed by slice164 before it is reused.
    this.state.slice69 = this.state.slice164 | this.state.slice7;
    this.state.slice69 = this.state.slice152 ^ this.state.slice69;
    this.state.slice152 = this.state.slice164 | this.state.slice7;
    this.state.slice152 = this.state.slice76 ^ this.state.slice152;
    this.state.slice152 = this.state.slice15 | this.state.slice152;
    this.state.slice164 &= ~this.state.slice7;
    this.state.slice164 = this.state.slice73 ^ this.state.slice164;
    this.state.slice164 = this.state.slice15 | this.state.slice164;
    this.state.slice164 = this.state.slice69 ^ this.state.slice164;
    // The rebuilt slice69 is slice153 ^ ((slice109 ^ (slice23 & ~slice103)) & ~slice7). It is
    // mixed into slice152 under ~slice39 and then accumulated into slice54.
    this.state.slice69 = this.state.slice23 & ~this.state.slice103;
    this.state.slice69 = this.state.slice109 ^ this.state.slice69;
    this.state.slice69 &= ~this.state.slice7;
    this.state.slice69 = this.state.slice153 ^ this.state.slice69;
    this.state.slice152 = this.state.slice69 ^ this.state.slice152;
    this.state.slice152 &= ~this.state.slice39;
    this.state.slice152 = this.state.slice164 ^ this.state.slice152;
    this.state.slice54 = this.state.slice152 ^ this.state.slice54;
    // Both masks of the new slice54 are kept a long way. slice152 is XOR-ed with slice162 in the
    // slice38 block, and slice164 is read by the slice0 block before it is overwritten.
    this.state.slice152 = this.state.slice54 | this.state.slice30;
    this.state.slice164 = this.state.slice54 & ~this.state.slice46;
    // Leaves slice73 ^ (slice23 & ~slice103 & ~slice7), which cascades into slice141, slice137 and
    // finally slice50.
    this.state.slice69 = this.state.slice23 & ~this.state.slice103;
    this.state.slice69 &= ~this.state.slice7;
    this.state.slice69 = this.state.slice73 ^ this.state.slice69;
    this.state.slice141 = this.state.slice69 ^ this.state.slice141;
    this.state.slice137 = this.state.slice141 ^ this.state.slice137;
    this.state.slice50 = this.state.slice137 ^ this.state.slice50;
    // slice50 is combined with the slice26/slice4 masks built near the top. Each of slice125,
    // slice48, slice58, slice80, slice102 and slice104 keeps that value until its last read here
    // and is rewritten only after it.
    this.state.slice137 = this.state.slice50 | this.state.slice26;
    this.state.slice137 = this.state.slice143 ^ this.state.slice137;
    // slice141 reads slice137 before slice137 &= ~slice34. For slice34=1 and slice137=0 they give
    // 1 and 0; for slice34=0 and slice137=1 they give 0 and 1.
    this.state.slice141 = this.state.slice34 & ~this.state.slice137;
    this.state.slice137 &= ~this.state.slice34;
    // With slice104 = slice26 & slice4 and slice125 = slice26 & ~slice4, this yields slice69 =
    // slice50 ^ ((slice104 ^ (slice125 & ~slice50)) & ~slice34).
    this.state.slice69 = this.state.slice125 & ~this.state.slice50;
    this.state.slice69 = this.state.slice104 ^ this.state.slice69;
    this.state.slice69 &= ~this.state.slice34;
    this.state.slice69 = this.state.slice50 ^ this.state.slice69;
    this.state.slice73 = this.state.slice50 | this.state.slice102;
    this.state.slice73 = this.state.slice58 ^ this.state.slice73;
    this.state.slice73 = this.state.slice34 & this.state.slice73;
    // slice4 ^ (slice4 & ~slice50) equals slice4 & slice50. With slice4=1 and slice50=0 the bit is
    // 1 ^ 1 = 0; with slice50=1 it is 1 ^ 0 = 1.
    this.state.slice153 = this.state.slice4 & ~this.state.slice50;
    this.state.slice153 = this.state.slice4 ^ this.state.slice153;
    this.state.slice116 = this.state.slice153 ^ this.state.slice116;
    // The same AND-NOT is recomputed, then XOR-ed with slice48 (slice26 ^ slice4). The result
    // feeds both slice126 and slice73.
    this.state.slice153 = this.state.slice4 & ~this.state.slice50;
    this.state.slice153 = this.state.slice48 ^ this.state.slice153;
    this.state.slice126 = this.state.slice153 ^ this.state.slice126;
    this.state.slice73 = this.state.slice153 ^ this.state.slice73;
    this.state.slice153 = this.state.slice50 | this.state.slice48;
    this.state.slice153 = this.state.slice102 ^ this.state.slice153;
    this.state.slice153 &= ~this.state.slice34;
    this.state.slice109 = this.state.slice50 | this.state.slice58;
    this.state.slice109 = this.state.slice48 ^ this.state.slice109;
    this.state.slice76 = this.state.slice50 | this.state.slice125;
    this.state.slice76 = this.state.slice48 ^ this.state.slice76;
    this.state.slice77 = this.state.slice125 & ~this.state.slice50;
    this.state.slice77 = this.state.slice26 ^ this.state.slice77;
    this.state.slice77 &= this.state.slice34;
    this.state.slice163 = this.state.slice143 & ~this.state.slice50;
    this.state.slice163 = this.state.slice104 ^ this.state.slice163;
    this.state.slice163 &= ~this.state.slice34;
    // slice141 receives the unmasked slice26 ^ (slice50 | slice58). Only afterwards does slice58
    // become slice50 ^ (that & ~slice34).
    this.state.slice58 = this.state.slice50 | this.state.slice58;
    this.state.slice58 = this.state.slice26 ^ this.state.slice58;
    this.state.slice141 = this.state.slice58 ^ this.state.slice141;
    this.state.slice58 &= ~this.state.slice34;
    this.state.slice58 = this.state.slice50 ^ this.state.slice58;
    // slice112 takes slice34 & slice104 before slice104 is turned into slice109 ^ (slice34 |
    // slice104). Swapping the two steps would feed the OR into slice112.
    this.state.slice104 = this.state.slice50 | this.state.slice125;
    this.state.slice104 = this.state.slice26 ^ this.state.slice104;
    this.state.slice112 = this.state.slice34 & this.state.slice104;
    this.state.slice104 = this.state.slice34 | this.state.slice104;
    this.state.slice104 = this.state.slice109 ^ this.state.slice104;
    // The new slice102 is added to slice153 and slice112 before slice125 is narrowed by ~slice50.
    this.state.slice102 = this.state.slice50 | this.state.slice102;
    this.state.slice102 = this.state.slice125 ^ this.state.slice102;
    this.state.slice153 = this.state.slice102 ^ this.state.slice153;
    this.state.slice112 = this.state.slice102 ^ this.state.slice112;
    this.state.slice125 &= ~this.state.slice50;
    this.state.slice163 = this.state.slice125 ^ this.state.slice163;
    this.state.slice161 = this.state.slice125 ^ this.state.slice161;
    // Leaves slice48 = slice80 ^ (((slice48 & ~slice50) ^ slice143) & ~slice34). Only after that
    // is slice80 narrowed by ~slice50 and folded into slice137.
    this.state.slice48 &= ~this.state.slice50;
    this.state.slice48 = this.state.slice143 ^ this.state.slice48;
    this.state.slice48 &= ~this.state.slice34;
    this.state.slice48 = this.state.slice80 ^ this.state.slice48;
    this.state.slice80 &= ~this.state.slice50;
    this.state.slice137 = this.state.slice80 ^ this.state.slice137;
    // slice144 = slice27 ^ (slice39 | (slice103 ^ slice144)) is accumulated into slice32. The next
    // steps then reuse slice144 as slice16 & slice32.
    this.state.slice103 = this.state.slice23 & this.state.slice103;
    this.state.slice103 &= ~this.state.slice7;
    this.state.slice144 = this.state.slice103 ^ this.state.slice144;
    this.state.slice144 = this.state.slice39 | this.state.slice144;
    this.state.slice144 = this.state.slice27 ^ this.state.slice144;
    this.state.slice32 = this.state.slice144 ^ this.state.slice32;
    this.state.slice144 = this.state.slice16 & this.state.slice32;
    // slice151 becomes (slice32 & ~slice40) ^ (slice135 & slice40). slice80 and slice143 are both
    // slice149 & slice151, and slice125 = slice151 ^ (slice149 & ~slice151) = slice151 | slice149.
    this.state.slice27 = this.state.slice32 & ~this.state.slice40;
    this.state.slice103 = this.state.slice135 & this.state.slice27;
    this.state.slice151 = this.state.slice27 ^ this.state.slice151;
    this.state.slice80 = this.state.slice149 & this.state.slice151;
    this.state.slice143 = this.state.slice149 & this.state.slice151;
    this.state.slice125 = this.state.slice149 & ~this.state.slice151;
    this.state.slice125 = this.state.slice151 ^ this.state.slice125;
    // This gives slice135 & slice32 & ~slice40, the same value slice103 took above.
    this.state.slice27 = this.state.slice135 & this.state.slice27;
    this.state.slice102 = this.state.slice16 & ~this.state.slice32;
    this.state.slice102 &= this.state.slice8;
    // slice111 becomes (slice32 | slice40) ^ (slice135 & ~slice40). For slice32=0, slice40=0 and
    // slice135=1 the bit is 0 ^ 1 = 1.
    this.state.slice109 = this.state.slice32 | this.state.slice40;
    this.state.slice111 = this.state.slice109 ^ this.state.slice111;
    // slice93 and slice90 read slice111 before it is masked by ~slice149.
    this.state.slice93 = this.state.slice149 & this.state.slice111;
    this.state.slice90 = this.state.slice149 & ~this.state.slice111;
    this.state.slice90 = this.state.slice151 ^ this.state.slice90;
    this.state.slice111 &= ~this.state.slice149;
    this.state.slice151 = this.state.slice149 & ~this.state.slice109;
    this.state.slice150 = this.state.slice135 & this.state.slice109;
    this.state.slice151 = this.state.slice150 ^ this.state.slice151;
    this.state.slice150 = this.state.slice109 ^ this.state.slice135;
    this.state.slice150 &= ~this.state.slice149;
    // slice109 contains slice40, so slice135 & ~slice109 has no bit in common with slice40, and
    // this XOR acts as an OR. The result is added into slice143.
    this.state.slice92 = this.state.slice135 & ~this.state.slice109;
    this.state.slice92 = this.state.slice40 ^ this.state.slice92;
    this.state.slice143 = this.state.slice92 ^ this.state.slice143;
    // slice109 & ~slice40 equals slice32 & ~slice40. XOR with slice135 gives slice1, which
    // slice149 then splits into slice78 (bits with slice149 clear) and slice1 (bits with slice149
    // set).
    this.state.slice92 = this.state.slice109 & ~this.state.slice40;
    this.state.slice1 = this.state.slice92 ^ this.state.slice135;
    this.state.slice78 = this.state.slice149 & ~this.state.slice1;
    this.state.slice1 = this.state.slice149 & this.state.slice1;
    // slice103 reduces to (slice32 & ~slice40) ^ (slice135 & slice32 & ~slice40) = slice32 &
    // ~slice40 & ~slice135. It is added to slice111 and slice13.
    this.state.slice103 = this.state.slice92 ^ this.state.slice103;
    this.state.slice111 = this.state.slice103 ^ this.state.slice111;
    this.state.slice13 = this.state.slice103 ^ this.state.slice13;
    // slice32 ^ (slice16 & ~slice32) equals slice32 | slice16, so slice92 ends as slice8 &
    // ~(slice32 | slice16).
    this.state.slice92 = this.state.slice16 & ~this.state.slice32;
    this.state.slice92 = this.state.slice32 ^ this.state.slice92;
    this.state.slice92 = this.state.slice8 & ~this.state.slice92;
    this.state.slice86 = this.state.slice16 & this.state.slice32;
    this.state.slice166 = this.state.slice40 & this.state.slice32;
    this.state.slice166 = this.state.slice135 & this.state.slice166;
    this.state.slice167 = this.state.slice32 ^ this.state.slice40;
    this.state.slice168 = this.state.slice135 & ~this.state.slice167;
    // slice64 becomes (slice135 & ~slice40) ^ (slice32 ^ slice40) ^ slice149. slice106 becomes
    // (slice135 & slice40) ^ (slice32 ^ slice40) and goes into slice80 before slice106 is reused.
    this.state.slice64 = this.state.slice167 ^ this.state.slice64;
    this.state.slice64 ^= this.state.slice149;
    this.state.slice106 = this.state.slice167 ^ this.state.slice106;
    this.state.slice80 = this.state.slice106 ^ this.state.slice80;
    this.state.slice106 = this.state.slice135 & ~this.state.slice167;
    this.state.slice106 = this.state.slice109 ^ this.state.slice106;
    this.state.slice106 = this.state.slice149 & this.state.slice106;
    // slice167 ^ (slice135 & ~slice167) equals slice167 | slice135. For slice32=1, slice40=1 and
    // slice135=1, slice167 is 0 and the result is 1.
    this.state.slice109 = this.state.slice135 & ~this.state.slice167;
    this.state.slice109 = this.state.slice167 ^ this.state.slice109;
    this.state.slice78 = this.state.slice109 ^ this.state.slice78;
    // slice109 is now slice40 & ~slice32. slice27 is slice135 & slice32 & ~slice40, which shares
    // no bit with it, so the XOR into slice27 acts as an OR.
    this.state.slice109 = this.state.slice40 & ~this.state.slice32;
    this.state.slice168 = this.state.slice109 ^ this.state.slice168;
    this.state.slice106 = this.state.slice168 ^ this.state.slice106;
    this.state.slice27 = this.state.slice109 ^ this.state.slice27;
    this.state.slice150 = this.state.slice27 ^ this.state.slice150;
    this.state.slice1 = this.state.slice27 ^ this.state.slice1;
    this.state.slice93 = this.state.slice27 ^ this.state.slice93;
    // After this, slice166 is reused as slice8 & ~slice32, which the slice0 block reads near the
    // end.
    this.state.slice27 = this.state.slice135 & ~this.state.slice32;
    this.state.slice27 = this.state.slice149 & ~this.state.slice27;
    this.state.slice27 = this.state.slice166 ^ this.state.slice27;
    this.state.slice166 = this.state.slice8 & ~this.state.slice32;
    // slice60 is read here before it is rebuilt as slice83 ^ (slice6 & slice60). slice6 still
    // holds slice6 & ~slice44 from above.
    this.state.slice109 = this.state.slice60 & ~this.state.slice6;
    this.state.slice109 = this.state.slice52 & ~this.state.slice109;
    this.state.slice60 = this.state.slice6 & this.state.slice60;
    this.state.slice60 = this.state.slice83 ^ this.state.slice60;
    this.state.slice109 = this.state.slice60 ^ this.state.slice109;
    this.state.slice98 = this.state.slice109 ^ this.state.slice98;
    this.state.slice3 = this.state.slice98 ^ this.state.slice3;
    // slice35 is consumed here before it is replaced by slice154 & (slice19 ^ (slice142 &
    // ~slice3)).
    this.state.slice147 &= ~this.state.slice3;
    this.state.slice147 = this.state.slice35 ^ this.state.slice147;
    this.state.slice147 = this.state.slice154 & ~this.state.slice147;
    this.state.slice35 = this.state.slice142 & ~this.state.slice3;
    this.state.slice35 = this.state.slice19 ^ this.state.slice35;
    this.state.slice35 &= this.state.slice154;
    // slice98 = slice49 & slice3 & ~slice96, slice60 = slice49 & slice134 & slice3 & ~slice96, and
    // slice109 keeps slice49 & slice134 & slice3 without the slice96 mask.
    this.state.slice98 = this.state.slice49 & this.state.slice3;
    this.state.slice98 &= ~this.state.slice96;
    this.state.slice109 = this.state.slice134 & this.state.slice3;
    this.state.slice60 = this.state.slice49 & this.state.slice109;
    this.state.slice60 &= ~this.state.slice96;
    this.state.slice109 = this.state.slice49 & this.state.slice109;
    this.state.slice136 = this.state.slice3 | this.state.slice136;
    this.state.slice136 = this.state.slice123 ^ this.state.slice136;
    this.state.slice17 = this.state.slice3 | this.state.slice17;
    this.state.slice17 = this.state.slice133 ^ this.state.slice17;
    // slice136 is consumed here before it becomes slice134 & ~slice3.
    this.state.slice82 &= ~this.state.slice3;
    this.state.slice82 = this.state.slice68 ^ this.state.slice82;
    this.state.slice82 = this.state.slice154 & ~this.state.slice82;
    this.state.slice82 = this.state.slice136 ^ this.state.slice82;
    // slice68 and slice133 are copies of slice49 & slice134 & ~slice3. slice109 is then (slice134
    // & ~slice3) ^ (slice49 & slice134 & slice3), two disjoint terms, masked by ~slice96.
    this.state.slice136 = this.state.slice134 & ~this.state.slice3;
    this.state.slice68 = this.state.slice49 & this.state.slice136;
    this.state.slice133 = this.state.slice49 & this.state.slice136;
    this.state.slice109 = this.state.slice136 ^ this.state.slice109;
    this.state.slice109 &= ~this.state.slice96;
    // slice3 | (slice134 & ~slice3) equals slice3 | slice134. For slice3=1, slice134=0 and
    // slice49=1 the new slice136 bit is 1 ^ 1 = 0.
    this.state.slice136 = this.state.slice3 | this.state.slice136;
    this.state.slice123 = this.state.slice49 & this.state.slice136;
    this.state.slice136 = this.state.slice49 & this.state.slice136;
    this.state.slice136 = this.state.slice3 ^ this.state.slice136;
    this.state.slice98 = this.state.slice136 ^ this.state.slice98;
    this.state.slice136 = this.state.slice3 & ~this.state.slice134;
    this.state.slice68 = this.state.slice136 ^ this.state.slice68;
    this.state.slice68 = this.state.slice96 & this.state.slice68;
    this.state.slice68 = this.state.slice3 ^ this.state.slice68;
    this.state.slice68 = this.state.slice41 & this.state.slice68;
    // slice3 & ~(slice3 & ~slice134) reduces to slice3 & slice134.
    this.state.slice83 = this.state.slice49 & ~this.state.slice136;
    this.state.slice6 = this.state.slice136 & ~this.state.slice96;
    this.state.slice52 = this.state.slice3 & ~this.state.slice136;
    this.state.slice168 = this.state.slice49 & ~this.state.slice52;
    // slice136 ^ (slice49 & ~slice136) equals slice136 | slice49. The same reasoning makes
    // slice169 = slice41 & (slice167 | slice96).
    this.state.slice167 = this.state.slice49 & ~this.state.slice136;
    this.state.slice167 = this.state.slice136 ^ this.state.slice167;
    this.state.slice169 = this.state.slice96 & ~this.state.slice167;
    this.state.slice169 = this.state.slice167 ^ this.state.slice169;
    this.state.slice169 = this.state.slice41 & this.state.slice169;
    this.state.slice6 = this.state.slice167 ^ this.state.slice6;
    this.state.slice65 = this.state.slice136 ^ this.state.slice65;
    this.state.slice65 = this.state.slice41 & ~this.state.slice65;
    this.state.slice65 = this.state.slice6 ^ this.state.slice65;
    this.state.slice65 = this.state.slice57 & ~this.state.slice65;
    // slice136 takes slice134 | slice3 | slice96 first. slice6 then becomes slice134 ^ (slice49 &
    // ~(slice134 | slice3)), which equals slice134 | (slice49 & ~slice134 & ~slice3).
    this.state.slice6 = this.state.slice134 | this.state.slice3;
    this.state.slice136 = this.state.slice6 | this.state.slice96;
    this.state.slice6 = this.state.slice49 & ~this.state.slice6;
    this.state.slice6 = this.state.slice134 ^ this.state.slice6;
    this.state.slice167 = this.state.slice6 & ~this.state.slice96;
    this.state.slice167 = this.state.slice134 ^ this.state.slice167;
    this.state.slice167 = this.state.slice41 & ~this.state.slice167;
    // slice170 equals slice3 & (slice134 ^ slice49). slice52 must take slice170 ^ slice96 before
    // slice170 |= slice96.
    this.state.slice170 = this.state.slice49 & this.state.slice3;
    this.state.slice170 = this.state.slice52 ^ this.state.slice170;
    this.state.slice52 = this.state.slice170 ^ this.state.slice96;
    this.state.slice170 |= this.state.slice96;
    this.state.slice171 = this.state.slice49 & this.state.slice3;
    this.state.slice171 = this.state.slice134 ^ this.state.slice171;
    this.state.slice136 = this.state.slice171 ^ this.state.slice136;
    this.state.slice136 = this.state.slice41 & ~this.state.slice136;
    // slice145 is read here before it becomes slice134 ^ slice3.
    this.state.slice59 &= ~this.state.slice3;
    this.state.slice59 = this.state.slice145 ^ this.state.slice59;
    this.state.slice145 = this.state.slice134 ^ this.state.slice3;
    this.state.slice171 = this.state.slice49 & ~this.state.slice145;
    this.state.slice171 = this.state.slice96 & this.state.slice171;
    this.state.slice171 = this.state.slice3 ^ this.state.slice171;
    this.state.slice171 = this.state.slice41 & ~this.state.slice171;
    this.state.slice171 = this.state.slice52 ^ this.state.slice171;
    this.state.slice52 = this.state.slice145 & ~this.state.slice96;
    this.state.slice52 = this.state.slice6 ^ this.state.slice52;
    this.state.slice52 = this.state.slice41 & this.state.slice52;
    this.state.slice52 = this.state.slice60 ^ this.state.slice52;
    this.state.slice52 = this.state.slice57 & ~this.state.slice52;
    // In-place accumulation: slice145 reaches slice168 and slice83, slice168 reaches slice170, and
    // slice170 reaches slice68.
    this.state.slice168 = this.state.slice145 ^ this.state.slice168;
    this.state.slice170 = this.state.slice168 ^ this.state.slice170;
    this.state.slice68 = this.state.slice170 ^ this.state.slice68;
    this.state.slice83 = this.state.slice145 ^ this.state.slice83;
    // slice136 = slice171 ^ (slice57 & (slice83 ^ slice136)) is folded into slice36, the mask for
    // the next block.
    this.state.slice136 = this.state.slice83 ^ this.state.slice136;
    this.state.slice136 &= this.state.slice57;
    this.state.slice136 = this.state.slice171 ^ this.state.slice136;
    this.state.slice36 = this.state.slice136 ^ this.state.slice36;
    // Pattern x = y ^ (slice36 | x): where slice36 is 1 the bit becomes the inverted y bit,
    // otherwise y ^ x. For slice36=1, slice114 becomes slice132 & ~slice120.
    this.state.slice114 = this.state.slice36 | this.state.slice114;
    this.state.slice114 = this.state.slice120 ^ this.state.slice114;
    this.state.slice114 = this.state.slice132 & this.state.slice114;
    // slice88 still holds (slice56 & slice139) ^ slice11 from the slice122 block. It is rebuilt
    // right after.
    this.state.slice95 = this.state.slice36 | this.state.slice95;
    this.state.slice95 = this.state.slice88 ^ this.state.slice95;
    this.state.slice88 = this.state.slice36 | this.state.slice157;
    this.state.slice88 = this.state.slice25 ^ this.state.slice88;
    this.state.slice88 = this.state.slice132 & ~this.state.slice88;
    this.state.slice128 = this.state.slice36 | this.state.slice128;
    this.state.slice128 = this.state.slice81 ^ this.state.slice128;
    this.state.slice100 = this.state.slice36 | this.state.slice100;
    this.state.slice100 = this.state.slice120 ^ this.state.slice100;
    this.state.slice100 = this.state.slice132 & ~this.state.slice100;
    this.state.slice100 = this.state.slice128 ^ this.state.slice100;
    // slice128 is reused as slice74 ^ (slice139 & ~slice36) and folded into slice88.
    this.state.slice128 = this.state.slice139 & ~this.state.slice36;
    this.state.slice128 = this.state.slice74 ^ this.state.slice128;
    this.state.slice88 = this.state.slice128 ^ this.state.slice88;
    this.state.slice127 &= ~this.state.slice36;
    this.state.slice127 = this.state.slice18 ^ this.state.slice127;
    this.state.slice127 = this.state.slice122 | this.state.slice127;
    this.state.slice128 = this.state.slice36 | this.state.slice18;
    this.state.slice128 = this.state.slice20 ^ this.state.slice128;
    this.state.slice128 = this.state.slice122 & this.state.slice128;
    this.state.slice81 = this.state.slice36 | this.state.slice81;
    this.state.slice81 = this.state.slice87 ^ this.state.slice81;
    this.state.slice81 = this.state.slice132 & this.state.slice81;
    // slice113 is read here before it is updated with slice140 further down.
    this.state.slice87 = this.state.slice113 & ~this.state.slice36;
    this.state.slice87 = this.state.slice18 ^ this.state.slice87;
    this.state.slice146 = this.state.slice36 | this.state.slice146;
    this.state.slice146 = this.state.slice157 ^ this.state.slice146;
    // slice119 is kept for the later rebuild of slice18. slice11, which is slice122 & slice18
    // here, becomes slice12 & ~(slice119 ^ slice11).
    this.state.slice119 = this.state.slice36 | this.state.slice119;
    this.state.slice119 = this.state.slice20 ^ this.state.slice119;
    this.state.slice11 = this.state.slice119 ^ this.state.slice11;
    this.state.slice11 = this.state.slice12 & ~this.state.slice11;
    this.state.slice157 = this.state.slice36 | this.state.slice140;
    this.state.slice157 = this.state.slice155 ^ this.state.slice157;
    this.state.slice72 = this.state.slice157 ^ this.state.slice72;
    this.state.slice72 = this.state.slice12 & ~this.state.slice72;
    this.state.slice28 = this.state.slice157 ^ this.state.slice28;
    // Where slice132 is 0 this keeps slice97. Where it is 1 the bit is slice97 ^ ~(slice97 ^
    // slice36), which is the inverted slice36 bit.
    this.state.slice157 = this.state.slice97 ^ this.state.slice36;
    this.state.slice157 = this.state.slice132 & ~this.state.slice157;
    this.state.slice157 = this.state.slice97 ^ this.state.slice157;
    this.state.slice97 = this.state.slice36 | this.state.slice18;
    this.state.slice97 = this.state.slice4 ^ this.state.slice97;
    this.state.slice155 = this.state.slice97 & ~this.state.slice122;
    this.state.slice155 = this.state.slice4 ^ this.state.slice155;
    this.state.slice155 = this.state.slice12 & this.state.slice155;
    // slice127 must take slice72 & slice124 before slice72 |= slice124, since both read the same
    // slice72.
    this.state.slice127 = this.state.slice97 ^ this.state.slice127;
    this.state.slice72 = this.state.slice127 ^ this.state.slice72;
    this.state.slice127 = this.state.slice72 & this.state.slice124;
    this.state.slice72 = this.state.slice124 | this.state.slice72;
    this.state.slice94 &= this.state.slice36;
    this.state.slice94 = this.state.slice132 & ~this.state.slice94;
    this.state.slice94 = this.state.slice95 ^ this.state.slice94;
    this.state.slice113 &= ~this.state.slice36;
    this.state.slice113 = this.state.slice140 ^ this.state.slice113;
    this.state.slice113 = this.state.slice122 | this.state.slice113;
    this.state.slice113 = this.state.slice87 ^ this.state.slice113;
    // slice113 = slice124 | slice11 is taken before slice11 &= slice124.
    this.state.slice11 = this.state.slice113 ^ this.state.slice11;
    this.state.slice113 = this.state.slice124 | this.state.slice11;
    this.state.slice11 &= this.state.slice124;
    // (slice36 | slice18) ^ slice18 equals slice36 & ~slice18; for slice36=1 and slice18=1 it
    // gives 0. slice18 is rewritten only after every read of its earlier value.
    this.state.slice87 = this.state.slice36 | this.state.slice18;
    this.state.slice87 = this.state.slice18 ^ this.state.slice87;
    this.state.slice18 = this.state.slice87 | this.state.slice122;
    this.state.slice18 = this.state.slice119 ^ this.state.slice18;
    // slice155 absorbs slice18 and is then added to both slice127 (on to slice53) and slice72 (on
    // to slice63).
    this.state.slice155 = this.state.slice18 ^ this.state.slice155;
    this.state.slice127 = this.state.slice155 ^ this.state.slice127;
    this.state.slice53 = this.state.slice127 ^ this.state.slice53;
    this.state.slice72 = this.state.slice155 ^ this.state.slice72;
    this.state.slice63 = this.state.slice72 ^ this.state.slice63;
    // slice128 = slice28 ^ (slice12 & ~(slice87 ^ slice128)) feeds slice113 (on to slice75) and
    // slice11, which also takes slice49.
    this.state.slice128 = this.state.slice87 ^ this.state.slice128;
    this.state.slice128 = this.state.slice12 & ~this.state.slice128;
    this.state.slice128 = this.state.slice28 ^ this.state.slice128;
    this.state.slice113 = this.state.slice128 ^ this.state.slice113;
    this.state.slice75 = this.state.slice113 ^ this.state.slice75;
    this.state.slice11 = this.state.slice128 ^ this.state.slice11;
    this.state.slice11 ^= this.state.slice49;
    // slice66 still holds slice122 & slice108, so this is slice139 ^ (slice36 & ~(slice122 &
    // slice108)).
    this.state.slice66 = this.state.slice36 & ~this.state.slice66;
    this.state.slice66 = this.state.slice139 ^ this.state.slice66;
    this.state.slice114 = this.state.slice66 ^ this.state.slice114;
    this.state.slice117 &= ~this.state.slice36;
    this.state.slice117 = this.state.slice118 ^ this.state.slice117;
    this.state.slice117 = this.state.slice132 & ~this.state.slice117;
    this.state.slice139 = this.state.slice36 | this.state.slice139;
    this.state.slice139 = this.state.slice56 ^ this.state.slice139;
    this.state.slice81 = this.state.slice139 ^ this.state.slice81;
    this.state.slice148 &= ~this.state.slice36;
    this.state.slice148 = this.state.slice132 & ~this.state.slice148;
    this.state.slice148 = this.state.slice146 ^ this.state.slice148;
    // An accumulation chain ending in slice105, which drives the next block with slice10, slice34,
    // slice2, slice26 and slice135.
    this.state.slice123 = this.state.slice145 ^ this.state.slice123;
    this.state.slice109 = this.state.slice123 ^ this.state.slice109;
    this.state.slice167 = this.state.slice109 ^ this.state.slice167;
    this.state.slice52 = this.state.slice167 ^ this.state.slice52;
    this.state.slice105 = this.state.slice52 ^ this.state.slice105;
    this.state.slice71 = this.state.slice105 ^ this.state.slice71;
    this.state.slice71 &= ~this.state.slice2;
    // slice105 ^ (slice10 & ~slice105) equals slice105 | slice10, so slice52 = slice26 & (slice105
    // | slice10).
    this.state.slice52 = this.state.slice10 & ~this.state.slice105;
    this.state.slice52 = this.state.slice105 ^ this.state.slice52;
    this.state.slice52 = this.state.slice26 & this.state.slice52;
    // For slice10=1, slice105=0 and slice34=1: slice167=1, slice109=1, slice146=0 and slice118
    // (slice34 | slice105)=1.
    this.state.slice167 = this.state.slice10 & ~this.state.slice105;
    this.state.slice109 = this.state.slice34 ^ this.state.slice105;
    this.state.slice123 = this.state.slice10 & ~this.state.slice109;
    this.state.slice146 = this.state.slice10 & this.state.slice105;
    this.state.slice139 = this.state.slice26 & ~this.state.slice105;
    this.state.slice118 = this.state.slice34 | this.state.slice105;
    this.state.slice71 = this.state.slice118 ^ this.state.slice71;
    this.state.slice71 = this.state.slice26 & this.state.slice71;
    this.state.slice66 = this.state.slice118 & ~this.state.slice2;
    this.state.slice128 = this.state.slice118 ^ this.state.slice10;
    this.state.slice113 = this.state.slice10 & this.state.slice118;
    this.state.slice123 = this.state.slice118 ^ this.state.slice123;
    this.state.slice123 = this.state.slice2 & ~this.state.slice123;
    this.state.slice28 = this.state.slice10 & this.state.slice118;
    this.state.slice28 = this.state.slice105 ^ this.state.slice28;
    this.state.slice28 = this.state.slice2 | this.state.slice28;
    this.state.slice28 = this.state.slice128 ^ this.state.slice28;
    this.state.slice128 = this.state.slice10 & ~this.state.slice118;
    this.state.slice128 &= ~this.state.slice2;
    // slice118 is slice34 | slice105, so this gives slice34 & ~slice105. slice167 becomes (slice34
    // ^ slice10) & ~slice105, since both terms are 0 wherever slice105 is set.
    this.state.slice118 &= ~this.state.slice105;
    this.state.slice167 = this.state.slice118 ^ this.state.slice167;
    this.state.slice87 = this.state.slice2 | this.state.slice167;
    this.state.slice43 = this.state.slice167 ^ this.state.slice43;
    this.state.slice43 = this.state.slice26 & this.state.slice43;
    this.state.slice167 = this.state.slice105 & this.state.slice34;
    this.state.slice158 = this.state.slice167 ^ this.state.slice158;
    this.state.slice158 &= ~this.state.slice2;
    this.state.slice158 = this.state.slice118 ^ this.state.slice158;
    // slice113 becomes (slice10 & (slice34 | slice105)) ^ (slice105 & slice34).
    this.state.slice113 = this.state.slice167 ^ this.state.slice113;
    this.state.slice118 = this.state.slice2 | this.state.slice113;
    // slice72 and the later slice158 both use slice70 & ~slice2. slice155 in between uses slice2 |
    // slice70 instead.
    this.state.slice70 = this.state.slice167 ^ this.state.slice70;
    this.state.slice72 = this.state.slice70 & ~this.state.slice2;
    this.state.slice155 = this.state.slice2 | this.state.slice70;
    this.state.slice155 = this.state.slice26 & ~this.state.slice155;
    this.state.slice155 = this.state.slice158 ^ this.state.slice155;
    this.state.slice155 = this.state.slice135 & ~this.state.slice155;
    this.state.slice158 = this.state.slice70 & ~this.state.slice2;
    this.state.slice158 = this.state.slice167 ^ this.state.slice158;
    this.state.slice70 &= ~this.state.slice2;
    this.state.slice70 = this.state.slice113 ^ this.state.slice70;
    this.state.slice70 = this.state.slice26 & this.state.slice70;
    this.state.slice70 = this.state.slice123 ^ this.state.slice70;
    this.state.slice70 = this.state.slice135 & ~this.state.slice70;
    // slice167 ^ (slice10 & slice167) equals slice167 & ~slice10, here slice105 & slice34 &
    // ~slice10.
    this.state.slice123 = this.state.slice10 & this.state.slice167;
    this.state.slice123 = this.state.slice167 ^ this.state.slice123;
    // slice146 becomes (slice10 & slice105) ^ (slice105 & slice34) = slice105 & (slice10 ^
    // slice34). The chain ends in slice39, and every later mask on slice39 sees that new value.
    this.state.slice146 = this.state.slice167 ^ this.state.slice146;
    this.state.slice87 = this.state.slice146 ^ this.state.slice87;
    this.state.slice139 = this.state.slice87 ^ this.state.slice139;
    this.state.slice70 = this.state.slice139 ^ this.state.slice70;
    this.state.slice39 = this.state.slice70 ^ this.state.slice39;
    this.state.slice167 ^= this.state.slice10;
    this.state.slice72 = this.state.slice167 ^ this.state.slice72;
    this.state.slice72 = this.state.slice26 & ~this.state.slice72;
    this.state.slice72 = this.state.slice28 ^ this.state.slice72;
    // The result is folded into slice134. The masks built on slice134 after this point use the
    // updated value.
    this.state.slice28 = this.state.slice167 & ~this.state.slice2;
    this.state.slice28 = this.state.slice123 ^ this.state.slice28;
    this.state.slice28 = this.state.slice26 & this.state.slice28;
    this.state.slice28 = this.state.slice158 ^ this.state.slice28;
    this.state.slice28 = this.state.slice135 & ~this.state.slice28;
    this.state.slice28 = this.state.slice72 ^ this.state.slice28;
    this.state.slice134 = this.state.slice28 ^ this.state.slice134;
    this.state.slice66 = this.state.slice167 ^ this.state.slice66;
    this.state.slice71 = this.state.slice66 ^ this.state.slice71;
    this.state.slice155 = this.state.slice71 ^ this.state.slice155;
    this.state.slice45 = this.state.slice155 ^ this.state.slice45;
    // slice34 ^ (slice10 & slice105 & ~slice34) joins two disjoint terms, so it equals slice34 |
    // (slice10 & slice105).
    this.state.slice155 = this.state.slice105 & ~this.state.slice34;
    this.state.slice71 = this.state.slice10 & this.state.slice155;
    this.state.slice71 = this.state.slice34 ^ this.state.slice71;
    this.state.slice128 = this.state.slice71 ^ this.state.slice128;
    this.state.slice43 = this.state.slice128 ^ this.state.slice43;
    this.state.slice43 = this.state.slice135 & this.state.slice43;
    // The chain slice118, slice52, slice43 ends in slice33, which the slice5/slice51 block later
    // uses as its mask.
    this.state.slice155 = this.state.slice10 & this.state.slice155;
    this.state.slice155 = this.state.slice109 ^ this.state.slice155;
    this.state.slice118 = this.state.slice155 ^ this.state.slice118;
    this.state.slice52 = this.state.slice118 ^ this.state.slice52;
    this.state.slice43 = this.state.slice52 ^ this.state.slice43;
    this.state.slice33 = this.state.slice43 ^ this.state.slice33;
    // slice49 picks up slice145 and slice96 and cascades into slice169, slice65 and slice14.
    // slice107 then keeps slice56 where slice14 is set.
    this.state.slice49 = this.state.slice145 ^ this.state.slice49;
    this.state.slice49 ^= this.state.slice96;
    this.state.slice169 = this.state.slice49 ^ this.state.slice169;
    this.state.slice65 = this.state.slice169 ^ this.state.slice65;
    this.state.slice14 = this.state.slice65 ^ this.state.slice14;
    this.state.slice107 &= ~this.state.slice14;
    this.state.slice107 = this.state.slice56 ^ this.state.slice107;
    // slice79 is read here before it is narrowed to slice3 & ~slice79.
    this.state.slice65 = this.state.slice3 | this.state.slice79;
    this.state.slice65 = this.state.slice130 ^ this.state.slice65;
    this.state.slice65 = this.state.slice154 & ~this.state.slice65;
    this.state.slice65 = this.state.slice17 ^ this.state.slice65;
    this.state.slice65 &= ~this.state.slice129;
    this.state.slice79 = this.state.slice3 & ~this.state.slice79;
    // slice59 is read here before it is rebuilt as slice154 & ~(slice142 ^ (slice3 & ~slice156)).
    this.state.slice160 &= ~this.state.slice3;
    this.state.slice160 = this.state.slice154 & ~this.state.slice160;
    this.state.slice160 = this.state.slice59 ^ this.state.slice160;
    this.state.slice59 = this.state.slice3 & ~this.state.slice156;
    this.state.slice59 = this.state.slice142 ^ this.state.slice59;
    this.state.slice59 = this.state.slice154 & ~this.state.slice59;
    // After the OR, a set slice129 bit forces 1 into slice147.
    this.state.slice165 &= ~this.state.slice3;
    this.state.slice147 = this.state.slice165 ^ this.state.slice147;
    this.state.slice147 = this.state.slice129 | this.state.slice147;
    this.state.slice110 = this.state.slice3 | this.state.slice110;
    this.state.slice110 = this.state.slice91 ^ this.state.slice110;
    this.state.slice138 = this.state.slice110 ^ this.state.slice138;
    this.state.slice65 = this.state.slice138 ^ this.state.slice65;
    this.state.slice42 = this.state.slice65 ^ this.state.slice42;
    // slice42 masks three words in turn. slice126 and slice48 are then combined into slice7.
    this.state.slice126 &= ~this.state.slice42;
    this.state.slice126 = this.state.slice137 ^ this.state.slice126;
    this.state.slice126 = this.state.slice124 | this.state.slice126;
    this.state.slice153 &= ~this.state.slice42;
    this.state.slice153 = this.state.slice141 ^ this.state.slice153;
    this.state.slice48 = this.state.slice42 | this.state.slice48;
    this.state.slice48 = this.state.slice73 ^ this.state.slice48;
    this.state.slice126 = this.state.slice48 ^ this.state.slice126;
    this.state.slice7 = this.state.slice126 ^ this.state.slice7;
    // Truth table of slice7 and slice39. slice48 and slice73 are both slice7 & ~slice39, and
    // slice137 and slice65 are both slice39 & ~slice7. For slice7=1 and slice39=0: slice126=1,
    // slice48=1, slice73=1, slice141=0, slice137=0, slice65=0, slice138=1.
    this.state.slice126 = this.state.slice7 | this.state.slice39;
    this.state.slice48 = this.state.slice126 & ~this.state.slice39;
    this.state.slice73 = this.state.slice7 & ~this.state.slice39;
    this.state.slice141 = this.state.slice7 & this.state.slice39;
    this.state.slice137 = this.state.slice39 & ~this.state.slice141;
    this.state.slice65 = this.state.slice39 & ~this.state.slice7;
    this.state.slice138 = this.state.slice7 ^ this.state.slice39;
    // (slice42 | slice76) ^ slice76 equals slice42 & ~slice76.
    this.state.slice110 = this.state.slice42 | this.state.slice76;
    this.state.slice110 = this.state.slice76 ^ this.state.slice110;
    this.state.slice110 = this.state.slice124 | this.state.slice110;
    this.state.slice110 = this.state.slice153 ^ this.state.slice110;
    this.state.slice21 = this.state.slice110 ^ this.state.slice21;
    this.state.slice116 &= ~this.state.slice42;
    this.state.slice116 = this.state.slice58 ^ this.state.slice116;
    this.state.slice116 = this.state.slice124 | this.state.slice116;
    this.state.slice77 = this.state.slice42 | this.state.slice77;
    this.state.slice77 = this.state.slice112 ^ this.state.slice77;
    this.state.slice161 = this.state.slice42 | this.state.slice161;
    this.state.slice161 = this.state.slice163 ^ this.state.slice161;
    this.state.slice161 &= ~this.state.slice124;
    this.state.slice161 = this.state.slice77 ^ this.state.slice161;
    // slice57 is read with the value it has had since entry. It is reassigned only in the last few
    // steps of apply.
    this.state.slice161 ^= this.state.slice57;
    this.state.slice77 = this.state.slice161 & this.state.slice11;
    this.state.slice163 = this.state.slice11 ^ this.state.slice161;
    this.state.slice163 = this.state.slice134 & ~this.state.slice163;
    this.state.slice69 &= ~this.state.slice42;
    this.state.slice69 = this.state.slice104 ^ this.state.slice69;
    this.state.slice116 = this.state.slice69 ^ this.state.slice116;
    this.state.slice47 = this.state.slice116 ^ this.state.slice47;
    // slice39 ^ (slice47 & ~slice39) equals slice39 | slice47. For slice47=1 and slice39=0:
    // slice116=1, slice69=1 and slice104=0.
    this.state.slice116 = this.state.slice47 & ~this.state.slice39;
    this.state.slice69 = this.state.slice47 & ~this.state.slice39;
    this.state.slice69 = this.state.slice39 ^ this.state.slice69;
    this.state.slice104 = this.state.slice47 & this.state.slice39;
    // The chain through slice35 and slice147 ends in slice38, which drives a long mask block with
    // slice30, slice46, slice54, slice56, slice132 and slice14.
    this.state.slice159 = this.state.slice3 | this.state.slice159;
    this.state.slice159 = this.state.slice156 ^ this.state.slice159;
    this.state.slice35 = this.state.slice159 ^ this.state.slice35;
    this.state.slice147 = this.state.slice35 ^ this.state.slice147;
    this.state.slice38 = this.state.slice147 ^ this.state.slice38;
    this.state.slice147 = this.state.slice30 & ~this.state.slice38;
    this.state.slice147 = this.state.slice54 | this.state.slice147;
    this.state.slice35 = this.state.slice30 & this.state.slice38;
    this.state.slice131 = this.state.slice38 ^ this.state.slice131;
    this.state.slice131 = this.state.slice54 & this.state.slice131;
    // slice112 must read slice132 & ~slice156 before slice156 ^= slice132.
    this.state.slice159 = this.state.slice38 ^ this.state.slice132;
    this.state.slice159 ^= this.state.slice14;
    this.state.slice156 = this.state.slice56 ^ this.state.slice38;
    this.state.slice112 = this.state.slice132 & ~this.state.slice156;
    this.state.slice156 ^= this.state.slice132;
    // slice38 ^ (slice132 & ~slice38) equals slice38 | slice132.
    this.state.slice58 = this.state.slice132 & ~this.state.slice38;
    this.state.slice58 = this.state.slice38 ^ this.state.slice58;
    this.state.slice110 = this.state.slice14 & this.state.slice38;
    this.state.slice153 = this.state.slice46 | this.state.slice38;
    this.state.slice76 = this.state.slice30 & ~this.state.slice153;
    this.state.slice165 = this.state.slice30 & ~this.state.slice153;
    this.state.slice142 = this.state.slice132 & ~this.state.slice38;
    // slice49 reduces to slice30 | (slice14 & slice17 & ~slice132), with slice17 = slice56 &
    // ~slice38.
    this.state.slice17 = this.state.slice56 & ~this.state.slice38;
    this.state.slice130 = this.state.slice132 & this.state.slice17;
    this.state.slice130 = this.state.slice14 | this.state.slice130;
    this.state.slice169 = this.state.slice132 & ~this.state.slice17;
    this.state.slice49 = this.state.slice132 & this.state.slice17;
    this.state.slice49 = this.state.slice17 ^ this.state.slice49;
    this.state.slice49 = this.state.slice14 & this.state.slice49;
    this.state.slice49 = this.state.slice30 | this.state.slice49;
    // slice38 | (slice56 & ~slice38) equals slice38 | slice56.
    this.state.slice17 = this.state.slice38 | this.state.slice17;
    this.state.slice145 = this.state.slice17 ^ this.state.slice132;
    this.state.slice145 = this.state.slice14 & this.state.slice145;
    this.state.slice112 = this.state.slice17 ^ this.state.slice112;
    this.state.slice17 = this.state.slice30 & this.state.slice38;
    this.state.slice17 = this.state.slice153 ^ this.state.slice17;
    // This gives slice38 & ~(slice30 & slice46). For slice38=1, slice30=1 and slice46=1 the bit is
    // 1 ^ 1 = 0.
    this.state.slice43 = this.state.slice46 & this.state.slice38;
    this.state.slice43 = this.state.slice30 & this.state.slice43;
    this.state.slice43 = this.state.slice38 ^ this.state.slice43;
    // slice155 takes slice54 & ~slice118 before slice118 = slice54 | slice118.
    this.state.slice52 = this.state.slice46 ^ this.state.slice38;
    this.state.slice118 = this.state.slice30 & this.state.slice52;
    this.state.slice118 = this.state.slice38 ^ this.state.slice118;
    this.state.slice155 = this.state.slice54 & ~this.state.slice118;
    this.state.slice118 = this.state.slice54 | this.state.slice118;
    this.state.slice109 = this.state.slice30 & ~this.state.slice52;
    this.state.slice128 = this.state.slice109 & ~this.state.slice54;
    this.state.slice109 &= ~this.state.slice54;
    this.state.slice109 = this.state.slice43 ^ this.state.slice109;
    // slice38 | (slice46 & ~slice38) equals slice38 | slice46. slice101 becomes (slice38 |
    // slice46) ^ (slice30 & ~slice46).
    this.state.slice43 = this.state.slice46 & ~this.state.slice38;
    this.state.slice71 = this.state.slice38 | this.state.slice43;
    this.state.slice66 = this.state.slice30 & this.state.slice71;
    this.state.slice101 = this.state.slice71 ^ this.state.slice101;
    this.state.slice71 = this.state.slice30 & ~this.state.slice43;
    this.state.slice71 = this.state.slice52 ^ this.state.slice71;
    // slice52 reads slice67 & ~slice54 before slice67 ^= slice54.
    this.state.slice67 = this.state.slice43 ^ this.state.slice67;
    this.state.slice52 = this.state.slice67 & ~this.state.slice54;
    this.state.slice52 = this.state.slice71 ^ this.state.slice52;
    this.state.slice67 ^= this.state.slice54;
    // The two terms differ on slice46, so the XOR acts as an OR: slice165 = ~slice38 & (slice46 |
    // slice30).
    this.state.slice165 = this.state.slice43 ^ this.state.slice165;
    this.state.slice71 = this.state.slice165 & ~this.state.slice54;
    this.state.slice71 = this.state.slice17 ^ this.state.slice71;
    this.state.slice165 &= ~this.state.slice54;
    // slice17 keeps slice30 & ~slice43 while slice43 is still slice46 & ~slice38. slice43 is then
    // rebuilt from the same expression, so the order of the two steps matters.
    this.state.slice17 = this.state.slice30 & ~this.state.slice43;
    this.state.slice43 = this.state.slice30 & ~this.state.slice43;
    this.state.slice43 = this.state.slice153 ^ this.state.slice43;
    this.state.slice43 = this.state.slice54 | this.state.slice43;
    this.state.slice43 = this.state.slice101 ^ this.state.slice43;
    // slice38 & ~(slice38 & ~slice46) equals slice38 & slice46. slice162 (slice30 & slice46) thus
    // becomes slice46 & (slice30 ^ slice38).
    this.state.slice153 = this.state.slice38 & ~this.state.slice46;
    this.state.slice167 = this.state.slice38 & ~this.state.slice153;
    this.state.slice162 = this.state.slice167 ^ this.state.slice162;
    this.state.slice152 = this.state.slice162 ^ this.state.slice152;
    this.state.slice147 = this.state.slice162 ^ this.state.slice147;
    this.state.slice118 = this.state.slice167 ^ this.state.slice118;
    // slice35 becomes slice38 & (slice46 ^ slice30). slice155 takes it before slice35 is OR-ed
    // with slice54.
    this.state.slice35 = this.state.slice167 ^ this.state.slice35;
    this.state.slice155 = this.state.slice35 ^ this.state.slice155;
    this.state.slice35 = this.state.slice54 | this.state.slice35;
    this.state.slice66 = this.state.slice153 ^ this.state.slice66;
    this.state.slice128 = this.state.slice66 ^ this.state.slice128;
    this.state.slice66 = this.state.slice30 & this.state.slice153;
    this.state.slice66 &= ~this.state.slice54;
    this.state.slice66 = this.state.slice76 ^ this.state.slice66;
    this.state.slice17 = this.state.slice153 ^ this.state.slice17;
    this.state.slice165 = this.state.slice17 ^ this.state.slice165;
    this.state.slice131 = this.state.slice17 ^ this.state.slice131;
    // slice38 ^ (slice30 & ~slice38) equals slice38 | slice30, so slice17 = slice101 ^ (slice54 &
    // ~(slice38 | slice30)).
    this.state.slice17 = this.state.slice30 & ~this.state.slice38;
    this.state.slice17 = this.state.slice38 ^ this.state.slice17;
    this.state.slice17 = this.state.slice54 & ~this.state.slice17;
    this.state.slice17 = this.state.slice101 ^ this.state.slice17;
    this.state.slice101 = this.state.slice56 & this.state.slice38;
    this.state.slice153 = this.state.slice132 & this.state.slice101;
    this.state.slice99 = this.state.slice101 ^ this.state.slice99;
    this.state.slice99 &= ~this.state.slice14;
    this.state.slice99 = this.state.slice112 ^ this.state.slice99;
    this.state.slice99 &= ~this.state.slice30;
    this.state.slice169 = this.state.slice101 ^ this.state.slice169;
    this.state.slice169 &= ~this.state.slice30;
    this.state.slice101 = this.state.slice38 | this.state.slice56;
    this.state.slice142 = this.state.slice101 ^ this.state.slice142;
    this.state.slice142 |= this.state.slice14;
    this.state.slice142 = this.state.slice58 ^ this.state.slice142;
    this.state.slice112 = this.state.slice101 | this.state.slice30;
    this.state.slice112 = this.state.slice153 ^ this.state.slice112;
    this.state.slice112 &= ~this.state.slice22;
    // slice153 is reused as slice38 & ~slice56. slice76 becomes (slice38 | slice56) ^ (slice132 &
    // ~slice153).
    this.state.slice153 = this.state.slice38 & ~this.state.slice56;
    this.state.slice76 = this.state.slice132 & ~this.state.slice153;
    this.state.slice76 = this.state.slice101 ^ this.state.slice76;
    this.state.slice169 = this.state.slice76 ^ this.state.slice169;
    this.state.slice169 |= this.state.slice22;
    this.state.slice145 = this.state.slice76 ^ this.state.slice145;
    this.state.slice49 = this.state.slice145 ^ this.state.slice49;
    // slice76 reads slice145 before slice145 is masked by ~slice14.
    this.state.slice145 = this.state.slice132 & ~this.state.slice153;
    this.state.slice76 = this.state.slice14 & ~this.state.slice145;
    this.state.slice76 = this.state.slice58 ^ this.state.slice76;
    this.state.slice76 &= ~this.state.slice30;
    this.state.slice145 &= ~this.state.slice14;
    this.state.slice145 = this.state.slice156 ^ this.state.slice145;
    this.state.slice76 = this.state.slice145 ^ this.state.slice76;
    this.state.slice112 = this.state.slice76 ^ this.state.slice112;
    this.state.slice29 = this.state.slice112 ^ this.state.slice29;
    this.state.slice112 = this.state.slice132 & this.state.slice153;
    this.state.slice112 = this.state.slice30 | this.state.slice112;
    this.state.slice112 = this.state.slice107 ^ this.state.slice112;
    this.state.slice112 = this.state.slice22 | this.state.slice112;
    // slice132 & slice38 & ~slice56 shares no bit with slice56, so this equals slice56 | (slice132
    // & slice38).
    this.state.slice153 = this.state.slice132 & this.state.slice153;
    this.state.slice153 = this.state.slice56 ^ this.state.slice153;
    this.state.slice107 = this.state.slice14 & ~this.state.slice153;
    this.state.slice107 = this.state.slice56 ^ this.state.slice107;
    this.state.slice107 = this.state.slice30 | this.state.slice107;
    this.state.slice107 = this.state.slice159 ^ this.state.slice107;
    this.state.slice112 = this.state.slice107 ^ this.state.slice112;
    // slice96 is read here with its value from before its rebuild in the slice3 step further down.
    this.state.slice112 ^= this.state.slice96;
    this.state.slice110 = this.state.slice153 ^ this.state.slice110;
    this.state.slice110 &= ~this.state.slice30;
    this.state.slice110 = this.state.slice142 ^ this.state.slice110;
    this.state.slice110 = this.state.slice22 | this.state.slice110;
    this.state.slice110 = this.state.slice49 ^ this.state.slice110;
    this.state.slice55 = this.state.slice110 ^ this.state.slice55;
    this.state.slice110 = this.state.slice47 & ~this.state.slice55;
    // slice110 is reused after slice55 has absorbed it, so this OR uses the new slice55.
    this.state.slice110 = this.state.slice63 | this.state.slice110;
    this.state.slice49 = this.state.slice132 & ~this.state.slice38;
    this.state.slice49 = this.state.slice56 ^ this.state.slice49;
    this.state.slice130 = this.state.slice49 ^ this.state.slice130;
    this.state.slice99 = this.state.slice130 ^ this.state.slice99;
    this.state.slice169 = this.state.slice99 ^ this.state.slice169;
    this.state.slice51 = this.state.slice169 ^ this.state.slice51;
    this.state.slice169 = this.state.slice33 | this.state.slice51;
    // slice91 is read here after its earlier use as an input to slice110.
    this.state.slice91 = this.state.slice3 & ~this.state.slice91;
    this.state.slice59 = this.state.slice91 ^ this.state.slice59;
    this.state.slice59 = this.state.slice129 | this.state.slice59;
    this.state.slice59 = this.state.slice160 ^ this.state.slice59;
    this.state.slice24 = this.state.slice59 ^ this.state.slice24;
    // slice24 masks several words. Where slice24 is 0, slice103 is just slice1 and slice125 just
    // slice64.
    this.state.slice103 = this.state.slice24 & ~this.state.slice103;
    this.state.slice103 = this.state.slice1 ^ this.state.slice103;
    this.state.slice125 = this.state.slice24 & this.state.slice125;
    this.state.slice125 = this.state.slice64 ^ this.state.slice125;
    this.state.slice80 = this.state.slice24 & ~this.state.slice80;
    this.state.slice80 = this.state.slice27 ^ this.state.slice80;
    this.state.slice80 = this.state.slice2 | this.state.slice80;
    this.state.slice80 = this.state.slice125 ^ this.state.slice80;
    // slice89, last used as the mask on slice111 near the top, absorbs slice80. Its new value is
    // used by slice139 near the end.
    this.state.slice89 = this.state.slice80 ^ this.state.slice89;
    this.state.slice13 = this.state.slice24 & this.state.slice13;
    this.state.slice13 = this.state.slice143 ^ this.state.slice13;
    this.state.slice13 &= ~this.state.slice2;
    this.state.slice106 = this.state.slice24 & this.state.slice106;
    this.state.slice106 = this.state.slice111 ^ this.state.slice106;
    this.state.slice106 = this.state.slice2 | this.state.slice106;
    // slice78 ^ (slice24 & ~slice78) equals slice78 | slice24. slice103 below becomes slice138 ^
    // slice15, where slice138 = slice7 ^ slice39.
    this.state.slice111 = this.state.slice24 & ~this.state.slice78;
    this.state.slice111 = this.state.slice78 ^ this.state.slice111;
    this.state.slice111 &= ~this.state.slice2;
    this.state.slice111 = this.state.slice103 ^ this.state.slice111;
    this.state.slice15 = this.state.slice111 ^ this.state.slice15;
    this.state.slice111 = this.state.slice15 & ~this.state.slice39;
    this.state.slice103 = this.state.slice138 ^ this.state.slice15;
    this.state.slice92 = this.state.slice24 & this.state.slice92;
    this.state.slice93 = this.state.slice24 & ~this.state.slice93;
    this.state.slice93 = this.state.slice90 ^ this.state.slice93;
    this.state.slice106 = this.state.slice93 ^ this.state.slice106;
    this.state.slice19 = this.state.slice106 ^ this.state.slice19;
    this.state.slice151 = this.state.slice24 & ~this.state.slice151;
    this.state.slice151 = this.state.slice150 ^ this.state.slice151;
    this.state.slice13 = this.state.slice151 ^ this.state.slice13;
    this.state.slice37 = this.state.slice13 ^ this.state.slice37;
    // slice151, slice90 and slice125 all get slice21 | slice37. slice143 reduces to slice37 &
    // slice29 (as slice106) and slice1 to slice29 | slice37 (as slice27). For slice37=1, slice29=0
    // and slice21=0: slice13=1, slice150=1, slice106=0, slice78=1.
    this.state.slice13 = this.state.slice29 ^ this.state.slice37;
    this.state.slice151 = this.state.slice21 | this.state.slice37;
    this.state.slice150 = this.state.slice37 & ~this.state.slice21;
    this.state.slice106 = this.state.slice29 & this.state.slice37;
    this.state.slice93 = this.state.slice53 & this.state.slice106;
    this.state.slice90 = this.state.slice21 | this.state.slice37;
    this.state.slice78 = this.state.slice37 & ~this.state.slice29;
    this.state.slice143 = this.state.slice37 & ~this.state.slice78;
    this.state.slice80 = this.state.slice53 & this.state.slice37;
    this.state.slice125 = this.state.slice21 | this.state.slice37;
    this.state.slice27 = this.state.slice29 | this.state.slice37;
    this.state.slice64 = this.state.slice29 & ~this.state.slice37;
    this.state.slice1 = this.state.slice37 | this.state.slice64;
    this.state.slice85 = this.state.slice3 & ~this.state.slice85;
    this.state.slice85 &= this.state.slice154;
    this.state.slice85 = this.state.slice79 ^ this.state.slice85;
    this.state.slice85 = this.state.slice129 | this.state.slice85;
    this.state.slice85 = this.state.slice82 ^ this.state.slice85;
    this.state.slice44 = this.state.slice85 ^ this.state.slice44;
    this.state.slice117 = this.state.slice44 & ~this.state.slice117;
    this.state.slice117 = this.state.slice94 ^ this.state.slice117;
    this.state.slice117 ^= this.state.slice3;
    // slice94 is slice117 | slice11, so slice160 is slice117 & ~slice11 and slice85 is slice161 &
    // ~slice117 & ~slice11.
    this.state.slice94 = this.state.slice117 | this.state.slice11;
    this.state.slice85 = this.state.slice161 & ~this.state.slice94;
    this.state.slice82 = this.state.slice94 & ~this.state.slice134;
    this.state.slice79 = this.state.slice94 ^ this.state.slice161;
    this.state.slice79 &= this.state.slice134;
    this.state.slice59 = this.state.slice161 & this.state.slice94;
    this.state.slice59 = this.state.slice134 & ~this.state.slice59;
    this.state.slice59 = this.state.slice161 ^ this.state.slice59;
    this.state.slice160 = this.state.slice94 & ~this.state.slice11;
    this.state.slice91 = this.state.slice161 & ~this.state.slice160;
    this.state.slice91 = this.state.slice117 ^ this.state.slice91;
    this.state.slice91 &= this.state.slice134;
    this.state.slice99 = this.state.slice161 & ~this.state.slice160;
    // slice85 reads slice160 while it is still slice117 & ~slice11. The rebuild of slice160
    // follows.
    this.state.slice85 = this.state.slice160 ^ this.state.slice85;
    this.state.slice85 = this.state.slice134 & ~this.state.slice85;
    this.state.slice160 = this.state.slice161 & ~this.state.slice94;
    this.state.slice130 = this.state.slice161 & this.state.slice117;
    this.state.slice130 = this.state.slice94 ^ this.state.slice130;
    this.state.slice94 = this.state.slice11 & ~this.state.slice117;
    this.state.slice49 = this.state.slice161 & ~this.state.slice117;
    this.state.slice49 = this.state.slice11 ^ this.state.slice49;
    this.state.slice49 = this.state.slice134 & ~this.state.slice49;
    this.state.slice142 = this.state.slice117 & this.state.slice134;
    // slice11 & ~(slice117 & slice11) reduces to slice11 & ~slice117.
    this.state.slice153 = this.state.slice117 & this.state.slice11;
    this.state.slice107 = this.state.slice161 & this.state.slice153;
    this.state.slice107 = this.state.slice134 & ~this.state.slice107;
    this.state.slice159 = this.state.slice11 & ~this.state.slice153;
    this.state.slice76 = this.state.slice134 & ~this.state.slice159;
    this.state.slice76 = this.state.slice130 ^ this.state.slice76;
    this.state.slice76 = this.state.slice112 & ~this.state.slice76;
    this.state.slice160 = this.state.slice159 ^ this.state.slice160;
    this.state.slice160 = this.state.slice134 | this.state.slice160;
    this.state.slice160 = this.state.slice161 ^ this.state.slice160;
    this.state.slice76 = this.state.slice160 ^ this.state.slice76;
    this.state.slice160 = this.state.slice153 ^ this.state.slice161;
    this.state.slice159 = this.state.slice160 & this.state.slice134;
    this.state.slice159 = this.state.slice11 ^ this.state.slice159;
    this.state.slice159 = this.state.slice112 & this.state.slice159;
    this.state.slice82 = this.state.slice160 ^ this.state.slice82;
    this.state.slice99 = this.state.slice153 ^ this.state.slice99;
    this.state.slice163 = this.state.slice99 ^ this.state.slice163;
    this.state.slice99 = this.state.slice161 & ~this.state.slice117;
    this.state.slice79 = this.state.slice99 ^ this.state.slice79;
    this.state.slice79 = this.state.slice112 & ~this.state.slice79;
    this.state.slice79 = this.state.slice59 ^ this.state.slice79;
    this.state.slice59 = this.state.slice161 & this.state.slice117;
    this.state.slice59 &= this.state.slice134;
    this.state.slice159 = this.state.slice59 ^ this.state.slice159;
    this.state.slice59 = this.state.slice112 & ~this.state.slice59;
    this.state.slice99 = this.state.slice117 & ~this.state.slice11;
    this.state.slice49 = this.state.slice99 ^ this.state.slice49;
    this.state.slice49 = this.state.slice112 & this.state.slice49;
    this.state.slice49 = this.state.slice163 ^ this.state.slice49;
    // slice153 and slice161 & slice117 & ~slice11 are disjoint, so slice99 = slice117 & (slice11 |
    // slice161).
    this.state.slice99 = this.state.slice161 & this.state.slice99;
    this.state.slice99 = this.state.slice153 ^ this.state.slice99;
    this.state.slice163 = this.state.slice134 | this.state.slice99;
    this.state.slice163 = this.state.slice112 & ~this.state.slice163;
    this.state.slice163 = this.state.slice82 ^ this.state.slice163;
    this.state.slice142 = this.state.slice99 ^ this.state.slice142;
    this.state.slice142 = this.state.slice112 & ~this.state.slice142;
    // slice99 is reused as slice117 ^ slice11. It is added to slice77, slice77 to slice107 and
    // slice107 to slice59.
    this.state.slice99 = this.state.slice117 ^ this.state.slice11;
    this.state.slice77 = this.state.slice99 ^ this.state.slice77;
    this.state.slice107 = this.state.slice77 ^ this.state.slice107;
    this.state.slice59 = this.state.slice107 ^ this.state.slice59;
    this.state.slice107 = this.state.slice161 & this.state.slice99;
    this.state.slice107 = this.state.slice153 ^ this.state.slice107;
    this.state.slice91 = this.state.slice107 ^ this.state.slice91;
    this.state.slice91 ^= this.state.slice112;
    this.state.slice99 = this.state.slice161 & ~this.state.slice99;
    this.state.slice99 = this.state.slice94 ^ this.state.slice99;
    this.state.slice85 = this.state.slice99 ^ this.state.slice85;
    this.state.slice142 = this.state.slice85 ^ this.state.slice142;
    // slice100 = slice114 ^ (slice100 & slice44) is accumulated into slice5, which with slice51
    // and slice33 drives the next block.
    this.state.slice100 &= this.state.slice44;
    this.state.slice100 = this.state.slice114 ^ this.state.slice100;
    this.state.slice5 = this.state.slice100 ^ this.state.slice5;
    // For slice5=1, slice51=1 and slice33=1: slice85 (slice5 ^ slice51)=0, slice99=1, slice94
    // (slice33 & ~slice85)=1, slice107=1 and slice100=0.
    this.state.slice100 = this.state.slice5 & ~this.state.slice33;
    this.state.slice114 = this.state.slice33 | this.state.slice5;
    this.state.slice85 = this.state.slice5 ^ this.state.slice51;
    this.state.slice99 = this.state.slice33 | this.state.slice85;
    this.state.slice94 = this.state.slice33 | this.state.slice85;
    this.state.slice94 = this.state.slice85 ^ this.state.slice94;
    this.state.slice107 = this.state.slice85 ^ this.state.slice33;
    this.state.slice100 = this.state.slice85 ^ this.state.slice100;
    // slice85 ^ (slice85 & ~slice33) equals slice85 & slice33.
    this.state.slice85 = this.state.slice51 & ~this.state.slice5;
    this.state.slice153 = this.state.slice85 & ~this.state.slice33;
    this.state.slice153 = this.state.slice85 ^ this.state.slice153;
    this.state.slice77 = this.state.slice5 & ~this.state.slice51;
    this.state.slice82 = this.state.slice77 & ~this.state.slice33;
    this.state.slice160 = this.state.slice5 & this.state.slice51;
    this.state.slice130 = this.state.slice51 & ~this.state.slice160;
    this.state.slice145 = this.state.slice33 | this.state.slice130;
    this.state.slice145 = this.state.slice160 ^ this.state.slice145;
    this.state.slice156 = this.state.slice33 | this.state.slice130;
    this.state.slice156 = this.state.slice130 ^ this.state.slice156;
    this.state.slice58 = this.state.slice33 | this.state.slice130;
    this.state.slice58 = this.state.slice5 ^ this.state.slice58;
    this.state.slice101 = this.state.slice160 ^ this.state.slice33;
    this.state.slice167 = this.state.slice160 & ~this.state.slice33;
    // slice28 reads slice130 (slice51 & ~slice5) before slice130 becomes (slice33 | slice162) ^
    // slice162 = slice33 & ~slice162.
    this.state.slice162 = this.state.slice51 | this.state.slice5;
    this.state.slice28 = this.state.slice162 & ~this.state.slice33;
    this.state.slice28 = this.state.slice130 ^ this.state.slice28;
    this.state.slice130 = this.state.slice33 | this.state.slice162;
    this.state.slice130 = this.state.slice162 ^ this.state.slice130;
    this.state.slice72 = this.state.slice162 & ~this.state.slice33;
    this.state.slice72 = this.state.slice160 ^ this.state.slice72;
    this.state.slice169 = this.state.slice162 ^ this.state.slice169;
    // slice162 & ~slice51 equals slice5 & ~slice51.
    this.state.slice158 = this.state.slice162 & ~this.state.slice51;
    this.state.slice123 = this.state.slice33 | this.state.slice158;
    this.state.slice123 = this.state.slice51 ^ this.state.slice123;
    this.state.slice158 = this.state.slice33 | this.state.slice158;
    this.state.slice158 = this.state.slice77 ^ this.state.slice158;
    this.state.slice99 = this.state.slice162 ^ this.state.slice99;
    this.state.slice77 = this.state.slice5 & ~this.state.slice33;
    this.state.slice77 = this.state.slice162 ^ this.state.slice77;
    // slice85 (slice51 & ~slice5) and slice5 & ~slice33 are disjoint, so slice162 ends as their
    // OR.
    this.state.slice162 = this.state.slice5 & ~this.state.slice33;
    this.state.slice162 = this.state.slice85 ^ this.state.slice162;
    this.state.slice157 = this.state.slice44 & this.state.slice157;
    this.state.slice157 = this.state.slice148 ^ this.state.slice157;
    this.state.slice23 = this.state.slice157 ^ this.state.slice23;
    this.state.slice81 = this.state.slice44 & ~this.state.slice81;
    this.state.slice81 = this.state.slice88 ^ this.state.slice81;
    this.state.slice115 = this.state.slice81 ^ this.state.slice115;
    // slice115 & ~(slice115 & ~slice134) equals slice115 & slice134, the same as slice157.
    // slice148 | slice115 equals slice134 | slice115, the same as slice70.
    this.state.slice81 = this.state.slice115 & ~this.state.slice134;
    this.state.slice88 = this.state.slice115 & ~this.state.slice81;
    this.state.slice157 = this.state.slice115 & this.state.slice134;
    this.state.slice148 = this.state.slice134 & ~this.state.slice115;
    this.state.slice85 = this.state.slice148 | this.state.slice115;
    this.state.slice70 = this.state.slice134 | this.state.slice115;
    this.state.slice139 = this.state.slice89 & this.state.slice115;
    // Every read of slice96's previous value is above. Here it is rebuilt and folded into slice0,
    // which masks the final block.
    this.state.slice96 = this.state.slice3 & ~this.state.slice96;
    this.state.slice96 = this.state.slice133 ^ this.state.slice96;
    this.state.slice96 = this.state.slice41 & ~this.state.slice96;
    this.state.slice96 = this.state.slice98 ^ this.state.slice96;
    this.state.slice96 = this.state.slice57 & this.state.slice96;
    this.state.slice96 = this.state.slice68 ^ this.state.slice96;
    this.state.slice0 = this.state.slice96 ^ this.state.slice0;
    // Each pattern y ^ (slice0 | x) gives the inverted y bit wherever slice0 is 1. slice128 and
    // slice43 are combined into slice121.
    this.state.slice71 = this.state.slice0 | this.state.slice71;
    this.state.slice71 = this.state.slice67 ^ this.state.slice71;
    this.state.slice66 = this.state.slice0 | this.state.slice66;
    this.state.slice66 = this.state.slice147 ^ this.state.slice66;
    this.state.slice128 &= ~this.state.slice0;
    this.state.slice128 = this.state.slice152 ^ this.state.slice128;
    this.state.slice128 &= this.state.slice62;
    this.state.slice43 = this.state.slice0 | this.state.slice43;
    this.state.slice43 = this.state.slice165 ^ this.state.slice43;
    this.state.slice128 = this.state.slice43 ^ this.state.slice128;
    this.state.slice121 = this.state.slice128 ^ this.state.slice121;
    // For slice0=1, slice32=0 and slice16=1: slice128=1, the OR gives 1, and slice43 = 1 ^ (1 & 1)
    // = 0.
    this.state.slice128 = this.state.slice0 & ~this.state.slice32;
    this.state.slice43 = this.state.slice32 | this.state.slice128;
    this.state.slice43 = this.state.slice16 & this.state.slice43;
    this.state.slice43 = this.state.slice0 ^ this.state.slice43;
    this.state.slice102 = this.state.slice43 ^ this.state.slice102;
    this.state.slice102 = this.state.slice24 & this.state.slice102;
    this.state.slice165 = this.state.slice16 & this.state.slice128;
    this.state.slice152 = this.state.slice8 & ~this.state.slice128;
    // slice128 ^ (slice16 & slice128) equals slice128 & ~slice16, here slice0 & ~slice32 &
    // ~slice16.
    this.state.slice147 = this.state.slice16 & this.state.slice128;
    this.state.slice147 = this.state.slice128 ^ this.state.slice147;
    // slice164 still holds slice54 & ~slice46 here. It is overwritten with slice0 | slice32
    // immediately after.
    this.state.slice118 &= ~this.state.slice0;
    this.state.slice118 = this.state.slice164 ^ this.state.slice118;
    this.state.slice118 = this.state.slice62 & ~this.state.slice118;
    this.state.slice164 = this.state.slice0 | this.state.slice32;
    this.state.slice128 = this.state.slice16 & ~this.state.slice164;
    this.state.slice166 = this.state.slice128 ^ this.state.slice166;
    this.state.slice92 = this.state.slice166 ^ this.state.slice92;
    this.state.slice92 = this.state.slice62 & ~this.state.slice92;
    this.state.slice144 = this.state.slice164 ^ this.state.slice144;
    this.state.slice144 = this.state.slice8 & ~this.state.slice144;
    // slice164 is (slice0 | slice32) ^ slice16 masked off by slice8. slice144 was built the same
    // way from its slice16 & slice32 value.
    this.state.slice164 ^= this.state.slice16;
    this.state.slice164 = this.state.slice8 & ~this.state.slice164;
    // slice32 & ~(slice32 & ~slice0) equals slice32 & slice0, which is folded into slice86
    // (slice16 & slice32).
    this.state.slice166 = this.state.slice32 & ~this.state.slice0;
    this.state.slice67 = this.state.slice32 & ~this.state.slice166;
    this.state.slice86 = this.state.slice67 ^ this.state.slice86;
    this.state.slice96 = this.state.slice16 & this.state.slice166;
    // slice68 and slice152 read slice166 as (slice32 & ~slice0) ^ slice16 before slice166 is
    // masked by ~slice8 and rebuilt.
    this.state.slice166 ^= this.state.slice16;
    this.state.slice68 = this.state.slice166 & ~this.state.slice8;
    this.state.slice68 = this.state.slice24 & ~this.state.slice68;
    this.state.slice152 = this.state.slice166 ^ this.state.slice152;
    this.state.slice166 &= ~this.state.slice8;
    this.state.slice166 = this.state.slice128 ^ this.state.slice166;
    this.state.slice166 = this.state.slice24 & this.state.slice166;
    // slice0 ^ (slice16 & slice0) equals slice0 & ~slice16. slice133 ends as slice43 ^ (slice8 &
    // (slice0 ^ slice32 ^ slice16)).
    this.state.slice57 = this.state.slice16 & this.state.slice0;
    this.state.slice57 = this.state.slice0 ^ this.state.slice57;
    this.state.slice98 = this.state.slice0 ^ this.state.slice32;
    this.state.slice133 = this.state.slice98 ^ this.state.slice16;
    this.state.slice133 &= this.state.slice8;
    this.state.slice133 = this.state.slice43 ^ this.state.slice133;
  }

  /** Package-level entry point for creating a round; the byte argument is ignored. */
  BitsliceRound(final BitsliceState state, final byte ignored) {
    // Both constructors store the same reference.
    this(state);
  }

}
