package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;

/**
 * Inputs and outputs of the wage-tax flowchart (PAP), named as there. Inputs are write-only; getters
 * exist only for the taxes LSTLZZ and STS, the surcharges SOLZLZZ and SOLZS and the church-tax bases
 * BK and BKS. The factor F is a double; money amounts are BigDecimal.
 */
public interface CalculationInputs {

    public void setF(double f);

    public void setPvz(int pvz);

    public void setR(int r);

    public void setPkv(int pkv);

    public void setAf(int af);

    public void setStkl(int stkl);

    public void setLzz(int lzz);

    public void setPvs(int pvs);

    public void main();

    public void setKrv(int krv);
    public void setZkf(BigDecimal zkf);
    public void setLzzfreib(BigDecimal lzzfreib);
    public void setPkpv(BigDecimal pkpv);
    public void setJre4(BigDecimal jre4);

    public void setSonstb(BigDecimal sonstb);
    public void setKvz(BigDecimal kvz);
    public void setPva(BigDecimal pva);

    public void setRe4(BigDecimal re4);

    public BigDecimal getSts();
    public BigDecimal getSolzlzz();
    public BigDecimal getSolzs();
    public BigDecimal getLstlzz();

    public BigDecimal getBks();
    public BigDecimal getBk();
}
