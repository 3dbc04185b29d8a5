package de.quarebex.bruttonetto.cross;

import java.math.BigDecimal;

/**
 * Inputs are mostly write-only. Getters exist only for allowance, gross salary, bonus, company-car
 * price, VWL and BAV. The rate is a double; money amounts are BigDecimal.
 */
public interface CalculationInputs {

    public void setRate(double taxRate);

    public void setTaxClass(int taxClass);

    public void setChildren(int children);

    public void setYear(int year);

    public void setMonths(int months);

    public void setDaysWorked(int daysWorked);

    public void setAge(int age);

    public void setInsuranceType(int insuranceType);

    public void reset();

    public void setState(int state);
    public void setExtraIncome(BigDecimal extraIncome);
    public void setGrossSalary(BigDecimal gross);
    public void setBonus(BigDecimal bonus);
    public void setCompanyCarPrice(BigDecimal firmenwagenListenpreis);

    public void setVwl(BigDecimal vwl);
    public void setBav(BigDecimal bav);
    public void setAllowance(BigDecimal allowance);

    public void setTaxFreeIncome(BigDecimal taxFreeIncome);

    public BigDecimal getAllowance();
    public BigDecimal getGrossSalary();
    public BigDecimal getBonus();
    public BigDecimal getCompanyCarPrice();

    public BigDecimal getVwl();
    public BigDecimal getBav();
}
